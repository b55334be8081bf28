/*
 * Gives each thread its own 8192-element buffer, bytes for kind 0 and chars otherwise, created on
 * that thread's first get.
 */
package app.fileutil;

import java.util.function.Supplier;

public final class BufferThreadLocal extends ThreadLocal {
    public final int kind;
    public final Supplier supplier;

    public BufferThreadLocal(Supplier supplier, int kind) {
        this.kind = kind;
        this.supplier = supplier;
    }

    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                ((BufferSupplier) this.supplier).getClass();
                return new byte[8192];
            default:
                ((BufferSupplier) this.supplier).getClass();
                return new char[8192];
        }
    }
}
