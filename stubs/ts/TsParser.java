// Stand-in for the player's MPEG-TS extractor state: the readers by PID.
package ts;

import android.util.SparseArray;

public class TsParser {
    /** Readers by PID. */
    public final SparseArray<Object> readers = new SparseArray<>();
    /** Program map tables still to be read. */
    public int remainingPmts;
    /** 2 keeps reading association tables after the first one. */
    public int mode;
}
