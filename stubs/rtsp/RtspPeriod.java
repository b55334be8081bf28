// Stand-in for the player's RTSP media period as its DESCRIBE handling sees it: the track loaders and timeline holder.
package rtsp;

import android.os.Handler;
import dispatch.ValueHolder;
import java.util.ArrayList;
import java.util.List;

public class RtspPeriod extends app.media.rtsp.RtspPeriod {
    public final Handler handler;
    public final List<TrackLoader> loaders = new ArrayList<>();
    public final TrackLoader.ChannelFactory channelFactory;
    public final TrackLoader.Callback loaderCallback;
    /** value is the RtspSource whose timeline this period feeds. */
    public final ValueHolder timelineHolder;
    /** Set by PeriodTask once the extractor output has all its tracks. */
    public boolean tracksEnded;

    public RtspPeriod(Handler handler, TrackLoader.ChannelFactory channelFactory, TrackLoader.Callback loaderCallback,
            ValueHolder timelineHolder) {
        this.handler = handler;
        this.channelFactory = channelFactory;
        this.loaderCallback = loaderCallback;
        this.timelineHolder = timelineHolder;
    }
}
