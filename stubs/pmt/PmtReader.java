// Stand-in for the player's MPEG-TS program map table reader: the elementary streams of one program.
package pmt;

import mediacommon.ParsableBytes;
import mediacommon.TimestampAdjust;
import output.ExtractorSink;
import track.TrackIdSource;
import ts.SectionReader;
import ts.TsParser;

public class PmtReader implements SectionReader {
    public final int pid;

    public PmtReader(TsParser parser, int pid) {
        this.pid = pid;
    }

    @Override
    public void init(TimestampAdjust adjuster, ExtractorSink output, TrackIdSource idSource) {
    }

    /**
     * Empty, unlike Media3's TsExtractor PMT reader, which parses the section into elementary
     * stream readers.
     */
    @Override
    public void consume(ParsableBytes data) {
    }
}
