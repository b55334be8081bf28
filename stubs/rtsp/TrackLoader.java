// Stand-in for the player's per-track RTSP loader wrapper: its loadable and the loader that runs it.
package rtsp;

public class TrackLoader {
    public final LoadInfo loadInfo;
    public final Loader loader = new Loader();

    public TrackLoader(RtspPeriod period, TrackInfo track, int index, ChannelFactory channelFactory) {
        this.loadInfo = new LoadInfo(new TrackLoadable(track));
    }

    /** Opens the data channel of a track (the server connection is the host). */
    public interface ChannelFactory {
    }

    /** Told when a load ends. */
    public interface Callback {
    }

    public static class LoadInfo {
        public final TrackLoadable loadable;

        public LoadInfo(TrackLoadable loadable) {
            this.loadable = loadable;
        }
    }

    /** Runs a loadable (on the player's loading thread, a host). */
    public static class Loader {
        public TrackLoadable current;

        public long startLoading(TrackLoadable loadable, Callback callback, int minRetryCount) {
            // Only records the loadable, unlike Media3's Loader, which runs it on the loading
            // thread; the returned start time is the same clock.
            this.current = loadable;
            return android.os.SystemClock.elapsedRealtime();
        }
    }
}
