// Stand-in for ExoPlayer 2's RTSP track loader with its sample queue.
package rtsplegacy;

import com.google.android.exoplayer2.TwoSlotHolder;
import legacydecoder.LegacyInputBuffer;

public class LegacyRtspTrackHolder {
    public final SampleQueue sampleQueue;
    /** Set once loading has ended. */
    public boolean finished;

    public LegacyRtspTrackHolder(SampleQueue sampleQueue) {
        this.sampleQueue = sampleQueue;
    }

    /** The loaded samples of one track (the player's buffer). */
    public interface SampleQueue {
        boolean isReady(boolean loadingFinished);

        int read(TwoSlotHolder formatHolder, LegacyInputBuffer buffer, int readFlags, boolean loadingFinished);

        int getSkipCount(long timeUs, boolean loadingFinished);

        void skip(int count);
    }
}
