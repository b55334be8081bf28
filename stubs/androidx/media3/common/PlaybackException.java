// Stand-in for Media3's playback error.
package androidx.media3.common;

public class PlaybackException extends Exception {
    /**
     * Media3's public constructor also takes an error code; this stub keeps none.
     */
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
