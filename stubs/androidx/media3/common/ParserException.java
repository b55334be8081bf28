// Stand-in for Media3's parse failure; it extends the ExoPlayer 2 one, so a legacy catch also takes it.
package androidx.media3.common;

/**
 * Media3's ParserException extends IOException directly, and its constructor is protected and
 * takes more arguments.
 */
public class ParserException extends com.google.android.exoplayer2.ParserException {
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
