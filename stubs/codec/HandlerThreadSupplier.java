// Stand-in for the player's HandlerThread supplier.
package codec;

import android.os.HandlerThread;

public interface HandlerThreadSupplier {
    /** A new, not yet started thread. */
    HandlerThread get();
}
