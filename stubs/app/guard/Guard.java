// Stand-in for an opaque lock object of the media player, made with a kind.
package app.guard;

public class Guard {
    public Guard(int kind) {
    }
}
