// Stand-in for the player's set of event flags.
package app.exo;

import android.util.SparseBooleanArray;

public class EventFlags {
    public final SparseBooleanArray flags;

    public EventFlags(SparseBooleanArray flags) {
        this.flags = flags;
    }

    /** The flag at index (0 until flags.size()). */
    public int flagAt(int index) {
        return flags.keyAt(index);
    }

    /** Collects flags for an EventFlags. */
    public static class Builder {
        public final SparseBooleanArray flags = new SparseBooleanArray();

        public EventFlags build() {
            // build can be called any number of times here, unlike Media3's FlagSet.Builder, which
            // throws on a second call to build.
            return new EventFlags(flags.clone());
        }
    }
}
