// Stand-in for EmojiCompat's metadata loader.
package d0;

public abstract class j_2 {
    /** Starts loading and reports to callback. */
    public abstract void a(o_2 callback);
}
