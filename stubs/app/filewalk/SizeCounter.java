// Stand-in for commons-io's path counters: the byte count of a walk.
package app.filewalk;

public class SizeCounter {
    /** A counter holding a long. */
    public static final class Counter {
        public long value;
    }

    public final Counter byteCounter = new Counter();
}
