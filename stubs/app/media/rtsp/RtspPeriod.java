// Stand-in for Media3's RTSP media period: the state its sample streams read.
package app.media.rtsp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RtspPeriod {
    /** The loading error that maybeThrowError rethrows. */
    public IOException playbackException;
    /** While true no sample is read or skipped. */
    public boolean suspended;
    public final List<Object> trackHolders = new ArrayList<>();
}
