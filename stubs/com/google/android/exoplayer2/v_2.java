// Stand-in for ExoPlayer 2's player (the player engine): the state and calls that its seek and speed code uses.
package com.google.android.exoplayer2;

import analytics.AnalyticsDispatcher;
import app.pathconfig.PermissionsDelegate;

public abstract class v_2 extends PermissionsDelegate {
    /** The analytics collector. */
    public AnalyticsDispatcher r;
    /** The current playback info. */
    public PlaybackInfo k0;
    /** Operations not yet acknowledged by the internal player. */
    public int D;
    /** The uid of the timeline period playing now (null when none). */
    public Object currentPeriodUid;
    /** Where playback-info updates are delivered. */
    public UpdateTarget j;
    /** The internal player thread. */
    public InternalPlayer k;

    protected v_2() {
        super(8);
    }

    /** The current window index. */
    public abstract int m0();

    /** Checks that the call comes from the application thread. */
    public abstract void G0();

    /** Whether an ad is playing. */
    public abstract boolean u0();

    /** The current timeline. */
    public abstract Timeline p0();

    /** The playback info masked to a new timeline and period position. */
    public abstract PlaybackInfo v0(PlaybackInfo info, Timeline timeline, Object periodPosition);

    /** The period position of a window position, or null. */
    public abstract Object w0(Timeline timeline, int windowIndex, long positionMs);

    /** Makes info current and notifies the listeners of what changed. */
    public abstract void E0(PlaybackInfo info, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason,
            long discontinuityPositionUs, int oldWindowIndex);

    /** The current position in microseconds of info. */
    public abstract long o0(PlaybackInfo info);

    /** Windows of the media. */
    public abstract static class Timeline {
        /** Whether it has no window. */
        public abstract boolean p();

        /** The window count. */
        public abstract int o();
    }

    /** The playback state: timeline, state (1 idle, 2 buffering) and parameters. */
    public static class PlaybackInfo {
        public final Timeline a;
        public final int e;
        public final a0_2 n;

        public PlaybackInfo(Timeline a, int e, a0_2 n) {
            this.a = a;
            this.e = e;
            this.n = n;
        }

        /** A copy with another state. */
        public PlaybackInfo g(int state) {
            return new PlaybackInfo(a, state, n);
        }

        /** A copy with other parameters. */
        public PlaybackInfo f(a0_2 parameters) {
            return new PlaybackInfo(a, e, parameters);
        }
    }

    /** Holds the receiver of playback-info updates. */
    public static class UpdateTarget {
        public final UpdateListener a;

        public UpdateTarget(UpdateListener a) {
            this.a = a;
        }
    }

    /** Receives playback-info updates on its handler's thread. */
    public abstract static class UpdateListener {
        public final util.HandlerWrapper i;

        protected UpdateListener(util.HandlerWrapper i) {
            this.i = i;
        }

        public abstract void onPlaybackInfoUpdate(y update);
    }

    /** The internal player and the handler of its thread. */
    public static class InternalPlayer {
        public final util.HandlerWrapper h;

        public InternalPlayer(util.HandlerWrapper h) {
            this.h = h;
        }
    }
}
