/*
 * Resetting state and draining pendingQueue happen together under uploadLock. wakeUp runs after
 * the lock is released, and the failure report comes last, so the writer resumes whether or not
 * the upload failed.
 */
package callback;

import log.upload.LogTask;
import log.upload.LogWriterThread;
import log.upload.ZipUploadTask;

/**
 * Told by the upload job when an upload of the writer's zip has ended. It ends the writer's
 * upload state (10001), hands the zip tasks parked meanwhile back to the writer's queue and
 * reports a failure to the task's callback.
 */
public final class LogUploadCallback {
    public final LogWriterThread writer;

    public LogUploadCallback(LogWriterThread writer) {
        this.writer = writer;
    }

    /**
     * code 0 is success; any other code goes to task.callback.u(code, message).
     */
    public final void onUploadDone(ZipUploadTask task, int code, String message) {
        synchronized (this.writer.uploadLock) {
            this.writer.state = 0;
            // Parked tasks go back through the writer's thread, which zips the next one.
            LogTask parked;
            // poll returns null once the queue is empty, which ends the loop.
            while ((parked = (LogTask) this.writer.pendingQueue.poll()) != null) {
                this.writer.queue.add(parked);
            }
        }
        this.writer.wakeUp();
        if (code != 0) {
            task.callback.logUploadError(code, message);
        }
    }
}
