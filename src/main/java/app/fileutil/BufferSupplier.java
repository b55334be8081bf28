/*
 * Supplies fresh 8192-element scratch buffers, a byte array for kind 0 and a char array for any
 * other kind, new on every call.
 */
package app.fileutil;

import java.util.function.Supplier;

public final class BufferSupplier implements Supplier {
    public final int kind;

    public BufferSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new byte[8192];
            default:
                return new char[8192];
        }
    }
}
