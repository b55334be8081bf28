// Stand-in for Media3's sample stream of one track.
package androidx.media3.exoplayer.source;

import decoder.InputBuffer;
import java.io.IOException;
import media.FormatState;

public interface SampleStream {
    boolean isReady();

    void maybeThrowError() throws IOException;

    /** A read result code; -3 means nothing was read. */
    int readData(FormatState formatHolder, InputBuffer buffer, int readFlags);

    int skipData(long positionUs);
}
