// Stand-in for Media3's RTSP track loader with its sample queue.
package app.media.rtsp;

import decoder.InputBuffer;
import media.FormatState;

public class RtspTrackHolder {
    public final SampleQueue sampleQueue;
    /** Set once loading has ended. */
    public boolean finished;

    public RtspTrackHolder(SampleQueue sampleQueue) {
        this.sampleQueue = sampleQueue;
    }

    /** The loaded samples of one track (the player's buffer). */
    public interface SampleQueue {
        boolean isReady(boolean loadingFinished);

        int read(FormatState formatHolder, InputBuffer buffer, int readFlags, boolean loadingFinished);

        int getSkipCount(long timeUs, boolean loadingFinished);

        void skip(int count);
    }
}
