// Stand-in for Media3's player: its context and audio session.
package androidx.media3.exoplayer;

import android.content.Context;

import util.HandlerWrapper;

public class D_2 {
    public Context e;
    public AudioSession C = new AudioSession();

    /** The current timeline, and the uid of the period playing in it (null when none). */
    public Object timeline;
    public Object currentPeriodUid;

    /** The current timeline. */
    public Object p0() {
        return timeline;
    }

    /** The audio session id and the handler that delivers its updates. */
    public static class AudioSession {
        public int audioSessionId;
        public HandlerWrapper handler;
        /** Told each new audio session id. */
        public final java.util.List<java.util.function.IntConsumer> listeners =
                new java.util.concurrent.CopyOnWriteArrayList<>();
    }
}
