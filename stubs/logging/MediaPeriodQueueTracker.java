// Stand-in for the player analytics' media-period queue tracker: the queued period ids.
package logging;

import androidx.media3.exoplayer.source.A_2;

import com.google.common.collect.ImmutableList;

public class MediaPeriodQueueTracker {
    public ImmutableList<A_2> queue = ImmutableList.of();
}
