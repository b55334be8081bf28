// Stand-in for the upload SDK's source file reader.
package com.qiniu.android.storage;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class w_2 {
    /** The file to upload. */
    public final File b;

    public w_2(File b) {
        this.b = b;
    }

    /** The file name. */
    public Object b() {
        return b.getName();
    }

    /** Up to length bytes from offset; fewer at the end of the file. */
    public byte[] c(int offset, long length) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(b, "r")) {
            long available = Math.max(0, file.length() - offset);
            byte[] bytes = new byte[(int) Math.min(length, available)];
            file.seek(offset);
            file.readFully(bytes);
            return bytes;
        }
    }
}
