// Stand-in for the binary-search seeker's timestamp finder.
package seeking;

import java.io.IOException;

public interface SeekPositionFinder {
    SeekResult findSeekPosition(ExtractorInputStream input, long targetTimeUs) throws IOException;

    void flushBuffer();
}
