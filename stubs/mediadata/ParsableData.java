// Stand-in for the Media3 copy of the parsable byte array: the same class under its other name.
package mediadata;

import util.ParsableBytes;

public class ParsableData extends ParsableBytes {
    public ParsableData(int limit) {
        super(limit);
    }
}
