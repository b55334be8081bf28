// Stand-in for Glide's byte-array resource.
package resource;

import com.bumptech.glide.load.engine.x_2;

public class ByteArrayResource implements x_2<byte[]> {
    private final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    /** Nothing to recycle: the array is left to the garbage collector. */
    @Override
    public void a() {
    }
}
