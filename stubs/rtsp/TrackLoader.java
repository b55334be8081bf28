// Stand-in for the player's per-track RTSP loader wrapper: its loadable and the loader that runs it.
package rtsp;

public class TrackLoader {
    public final RtspPeriod period;
    public final int index;
    public final LoadInfo loadInfo;
    public final Loader loader = new Loader();

    public TrackLoader(RtspPeriod period, TrackInfo track, int index, ChannelFactory channelFactory) {
        this.period = period;
        this.index = index;
        this.loadInfo = new LoadInfo(new TrackLoadable(track), channelFactory);
    }

    /** Opens the data channel of a track (the server connection is the host). */
    public interface ChannelFactory {
    }

    /** Told when a load ends. */
    public interface Callback {
    }

    public static class LoadInfo {
        public final TrackLoadable loadable;
        public final ChannelFactory channelFactory;

        public LoadInfo(TrackLoadable loadable, ChannelFactory channelFactory) {
            this.loadable = loadable;
            this.channelFactory = channelFactory;
        }
    }

    /** Runs a loadable (on the player's loading thread, a host). */
    public static class Loader {
        public TrackLoadable current;
        public Callback callback;

        public long startLoading(TrackLoadable loadable, Callback callback, int minRetryCount) {
            this.current = loadable;
            this.callback = callback;
            return android.os.SystemClock.elapsedRealtime();
        }
    }
}
