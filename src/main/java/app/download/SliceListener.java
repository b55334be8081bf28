/*
 * Coordinates the slices of one download through their shared DownloadInfo, whose monitor guards
 * every flag and counter. SliceTask threads call onRead as bytes arrive, onSliceDone when a slice
 * is full and onError on failure; each of these writes the slice's state file. Progress is the sum
 * of every slice's percent share, scaled by how full that slice is. The one call that sees every
 * slice full while downloading is still true clears the flag and merges the parts. Any failure
 * also clears the flag, so only the first failure is reported.
 */
package app.download;

import android.util.Log;

import app.fileutil.IOUtils;
import app.transfer.DownloadHolder;
import app.util.IoUtils;

import com.raldazo.im.internal.MediaDownloadHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Follows the slices of one download (every slice has its own listener over the shared info). It
 * saves each slice's state, reports the progress, and once all slices are done merges the part
 * files into the target file and tells the handler. The first failure ends the download.
 */
public class SliceListener {
    public final MediaDownloadHandler handler;
    public final DownloadInfo info;

    public SliceListener(MediaDownloadHandler handler, DownloadInfo info) {
        this.handler = handler;
        this.info = info;
    }

    /** Whether the download still goes on (no failure and not merged yet). */
    public boolean isActive() {
        synchronized (info) {
            // SliceTask polls this between reads, so it stops early once another slice has failed.
            return info.downloading;
        }
    }

    /** The bytes of the slice fetched so far. */
    public long downloaded(DownloadSlice slice) {
        synchronized (info) {
            return slice.downloadedLength;
        }
    }

    /** count more bytes of the slice arrived. */
    public void onRead(DownloadSlice slice, int count) {
        synchronized (info) {
            // Both percentages are computed under the same lock as the increment, so reads from
            // two slices can't be counted into the same step.
            int before = percent();
            slice.downloadedLength += count;
            int percent = percent();
            // The slices share info and its lock, so each whole percent is posted once, in rising order.
            if (percent > before) {
                // The state file is written only when the whole percent rises, not on every read.
                save(slice);
                DownloadHolder.reportProgress(handler, percent);
            }
        }
    }

    /** The whole percent of the download done, from every slice's share. */
    private int percent() {
        double sum = 0;
        for (DownloadSlice s : info.slices) {
            if (s.sliceLength > 0) {
                // For example, take two slices with a 50 percent share each and 1000 bytes each,
                // of which 500 and 1000 have arrived. The sum is 25 + 50 = 75.
                sum += (double) s.percent * s.downloadedLength / s.sliceLength;
            }
        }
        // Truncation reports a percent only once it is fully reached; for example, 74.9 stays 74.
        return (int) sum;
    }

    /** The slice is complete; the last one to complete merges the parts. */
    public void onSliceDone(DownloadSlice slice) {
        // The state is saved before the check, so a resumed plan sees this slice as finished even
        // if the process stops before the merge.
        save(slice);
        boolean merge;
        synchronized (info) {
            // Starting from downloading means no merge follows a reported failure. A second slice
            // that completes later finds the flag already cleared and returns.
            merge = info.downloading;
            for (DownloadSlice s : info.slices) {
                merge &= s.downloadedLength >= s.sliceLength;
            }
            if (merge) {
                // The flag is cleared inside the lock, so exactly one caller performs the merge.
                info.downloading = false;
            }
        }
        if (!merge) {
            return;
        }
        ArrayList<DownloadSlice> parts = new ArrayList<>(info.slices);
        // Parts are concatenated in index order, whatever order the slices finished in.
        parts.sort(Comparator.comparingInt(s -> s.index));
        // FileOutputStream truncates any existing target before the parts are appended.
        try (OutputStream out = new FileOutputStream(info.filePath)) {
            for (DownloadSlice part : parts) {
                try (InputStream in = new FileInputStream(part.filePath)) {
                    IOUtils.copy(in, out);
                }
            }
        } catch (IOException e) {
            Log.e("SliceListener", "merge " + info.filePath, e);
            // Removes the half-merged target so it is not left at filePath.
            new File(info.filePath).delete();
            // Without its plan the next download starts afresh: a plan of finished slices queues nothing.
            new File(info.infoPath).delete();
            handler.onError(SliceTask.DOWNLOAD_FAILED);
            return;
        }
        // The plan is done with: parts and their state files go, so a later download starts afresh.
        for (DownloadSlice part : parts) {
            new File(part.filePath).delete();
            new File(part.infoPath).delete();
        }
        new File(info.infoPath).delete();
        handler.onDownloaded(info.filePath);
    }

    /** The slice failed; the first failure is reported and ends the download. */
    public void onError(DownloadSlice slice, int code) {
        // The state is saved before the flag flips, so the bytes fetched so far can be resumed.
        save(slice);
        boolean report;
        synchronized (info) {
            report = info.downloading;
            // The flag is cleared whether or not this is the first failure. The other running
            // slices then see isActive false and stop reading.
            info.downloading = false;
        }
        if (report) {
            handler.onError(code);
        }
    }

    /** Saves the slice's state so that the download can resume. */
    private void save(DownloadSlice slice) {
        String json;
        synchronized (info) {
            // The JSON snapshot is taken under the lock so its counters are consistent. The disk
            // write runs outside the lock and does not hold up other slices.
            json = DownloadHolder.sliceToJson(slice);
        }
        IoUtils.writeFile(json, slice.infoPath);
    }
}
