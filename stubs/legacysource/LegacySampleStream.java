// Stand-in for ExoPlayer 2's sample stream of one track.
package legacysource;

import com.google.android.exoplayer2.TwoSlotHolder;
import java.io.IOException;
import legacydecoder.LegacyInputBuffer;

public interface LegacySampleStream {
    boolean isReady();

    void maybeThrowError() throws IOException;

    /** A read result code; -3 means nothing was read. */
    int readData(TwoSlotHolder formatHolder, LegacyInputBuffer buffer, int readFlags);

    int skipData(long positionUs);
}
