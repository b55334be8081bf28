// Stand-in for the emoji registry: its lock, the pending init callbacks and the load state.
package emojicore;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EmojiRegistry {
    private static final EmojiRegistry INSTANCE = new EmojiRegistry();

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /** Init callbacks waiting for the load to end; guarded by lock. */
    public final Set<Object> callbacks = new HashSet<>();
    /** 0 loading, 1 loaded, 2 failed, 3 not loaded; guarded by lock. */
    public int state = 3;

    public static EmojiRegistry get() {
        return INSTANCE;
    }

    public int loadState() {
        lock.readLock().lock();
        try {
            return state;
        } finally {
            lock.readLock().unlock();
        }
    }
}
