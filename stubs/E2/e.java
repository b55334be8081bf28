// Stand-in for EmojiCompat's font-request loader: the context it looks the provider up with.
package E2;

public class e {
    public Object b;
}
