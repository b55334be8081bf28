// Stand-in for the player's MPEG-TS program map table reader: the elementary streams of one program.
package pmt;

import android.util.SparseIntArray;
import mediacommon.ParsableBytes;
import mediacommon.TimestampAdjust;
import output.ExtractorSink;
import track.TrackIdSource;
import ts.SectionReader;
import ts.TsParser;

public class PmtReader implements SectionReader {
    public final TsParser parser;
    public final int pid;
    /** Stream type by elementary PID. */
    public final SparseIntArray streamTypes = new SparseIntArray();

    public PmtReader(TsParser parser, int pid) {
        this.parser = parser;
        this.pid = pid;
    }

    @Override
    public void init(TimestampAdjust adjuster, ExtractorSink output, TrackIdSource idSource) {
    }

    /** Reads a program map section (without its CRC); the first one read counts off a pending table. */
    @Override
    public void consume(ParsableBytes data) {
        if (data.readUnsignedByte() != 2) {
            return;
        }
        // section length, program number, version, section numbers and PCR PID
        data.skipBytes(9);
        data.skipBytes(((data.readUnsignedByte() & 0x0F) << 8) | data.readUnsignedByte());
        boolean first = streamTypes.size() == 0;
        while (data.bytesLeft() >= 5) {
            int streamType = data.readUnsignedByte();
            int elementaryPid = ((data.readUnsignedByte() & 0x1F) << 8) | data.readUnsignedByte();
            data.skipBytes(((data.readUnsignedByte() & 0x0F) << 8) | data.readUnsignedByte());
            streamTypes.put(elementaryPid, streamType);
        }
        if (first) {
            parser.remainingPmts--;
        }
    }
}
