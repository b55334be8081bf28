/*
 * Type 1 request to zip .jlog files from startTime to endTime. It is valid with a job, a startTime
 * of at least 0 and an endTime above 0.
 */
package log.upload;

import com.google.android.exoplayer2.TwoSlotHolder;
import com.google.android.gms.internal.mlkit_vision_barcode.N6_2;

public final class ZipUploadTask implements LogTask {
    public N6_2 job;
    public long startTime;
    public long endTime;
    public TwoSlotHolder callback;
    /**
     * Set by LogWriterThread before the job runs: an absolute zip path, or empty when nothing was
     * zipped.
     */
    public String zipPath;

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final boolean isValid() {
        if (this.job == null) {
            return false;
        }
        return this.startTime >= 0 && this.endTime > 0;
    }
}
