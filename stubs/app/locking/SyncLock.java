// Stand-in for an opaque lock object of the media player, made with a kind.
package app.locking;

public class SyncLock {
    public SyncLock(int kind) {
    }
}
