/*
 * Type 2 log task, valid only with a positive cutoffTime, which LogWriterThread passes to c6_2.a.
 */
package log.upload;

public final class CleanupTask implements LogTask {
    public long cutoffTime;

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public final boolean isValid() {
        return this.cutoffTime > 0;
    }
}
