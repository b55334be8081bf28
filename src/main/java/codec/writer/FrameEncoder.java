/*
 * Declares two ways to encode a frame byte array, each taking width, height, frame rate and the
 * moov, faststart and n values. encodeToStream writes into an in-memory ByteArrayOutputStream.
 * encodeToFile takes an output path plus an OutputStream and an extra append value. getType
 * returns an int kind.
 */
package codec.writer;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public interface FrameEncoder {
    void encodeToStream(
            Context context,
            byte[] frameData,
            ByteArrayOutputStream outputStream,
            int width,
            int height,
            int frameRate,
            int moov,
            boolean faststart,
            int n
    ) throws IOException;

    void encodeToFile(
            Context context,
            String outputPath,
            OutputStream outputStream,
            int width,
            int height,
            int frameRate,
            int moov,
            boolean faststart,
            int append,
            int n
    ) throws IOException;

    int getType();
}
