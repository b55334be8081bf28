package tasks;

import android.util.Log;
import com.raldazo.im.db.DbExecutor;

/**
 * Runs a write on the database thread (kind 12: a group read summary); a failure is logged so the
 * thread goes on with the next task.
 */
public final class StorageTask implements Runnable {
    public final int kind;
    public final DbExecutor db;
    public final Runnable task;

    public StorageTask(int kind, DbExecutor db, Runnable task) {
        this.kind = kind;
        this.db = db;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException e) {
            Log.e("DB-Task", "task " + kind + " failed", e);
        }
    }
}
