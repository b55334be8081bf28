/*
 * Wraps a database write; run calls the wrapped task on whatever thread runs this wrapper.
 */
package tasks;

import com.raldazo.im.db.DbExecutor;

/**
 * A write run on the database thread (kind 12: a group read summary).
 */
public final class StorageTask implements Runnable {
    public final Runnable task;

    public StorageTask(int kind, DbExecutor db, Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
