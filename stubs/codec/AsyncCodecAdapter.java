// Stand-in for the player's MediaCodec adapter: a codec with a callback thread and a queueing thread.
package codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;

public class AsyncCodecAdapter {
    public final MediaCodec codec;
    public final HandlerThread callbackThread;
    public final HandlerThread queueingThread;
    /** 0 created, 1 started, 2 released. */
    public int state;

    public AsyncCodecAdapter(MediaCodec codec, HandlerThread callbackThread, HandlerThread queueingThread) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.queueingThread = queueingThread;
    }

    /** Starts both threads, then configures and starts the codec. */
    public static void initialize(AsyncCodecAdapter adapter, MediaFormat format, Surface surface, MediaCrypto crypto) {
        adapter.callbackThread.start();
        adapter.queueingThread.start();
        // Unlike ExoPlayer's adapter, which sets its MediaCodec callback before configure, none is
        // set here, so the codec stays in synchronous mode and the callback thread gets no events.
        adapter.codec.configure(format, surface, crypto, 0);
        adapter.codec.start();
        adapter.state = 1;
    }

    /** Stops a started codec, then releases it and ends both threads. */
    public void release() {
        try {
            if (state == 1) {
                codec.stop();
            }
        } finally {
            state = 2;
            codec.release();
            callbackThread.quit();
            queueingThread.quit();
        }
    }
}
