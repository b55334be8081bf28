// Stand-in for EmojiCompat's font request info: the loader it gives.
package d0;

public class h_2 {
    public Object b;
}
