// Stand-in for an opaque lock object of the media player, made with a kind.
package app.guard;

public class Guard {
    public final int kind;

    public Guard(int kind) {
        this.kind = kind;
    }
}
