// Stand-in for the player's MPEG-TS section-payload reader.
package ts;

import mediacommon.ParsableBytes;
import mediacommon.TimestampAdjust;
import output.ExtractorSink;
import track.TrackIdSource;

public interface SectionReader {
    void init(TimestampAdjust adjuster, ExtractorSink output, TrackIdSource idSource);

    void consume(ParsableBytes data);
}
