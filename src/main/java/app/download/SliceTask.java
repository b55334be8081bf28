/*
 * Runs one HTTP GET and streams the body to disk: either one ranged slice of a sliced download, or
 * a whole file. The constructor sets the task key to the download's messageId tag, so every slice
 * of one message shares a key. A slice resumes from the bytes its listener already counts and
 * requires a 206 reply. It reports each read, its completion or its failure to the SliceListener.
 * A whole download reports progress, completion or failure to the DownloadHolder. Every failure
 * path reports DOWNLOAD_FAILED, and the connection is disconnected in finally whenever it was
 * opened.
 */
package app.download;

import android.util.Log;

import app.transfer.DownloadHolder;
import app.util.IoUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import tasks.TaskSpec;

/**
 * Fetches one download over HTTP. Kind 0: a {@link DownloadSlice} with a ranged request into its
 * part file, reported to a {@link SliceListener}. Kind 1: a whole {@link DownloadTask} into its
 * file, reported to a {@link DownloadHolder}. The key is the messageId.
 */
public class SliceTask extends TaskSpec {
    /** The error code a failed transfer reports: the SDK's code for a media transfer that failed with no code of its own. */
    public static final int DOWNLOAD_FAILED = 22003;

    /**
     * This is a DownloadSlice when kind is 0 and a DownloadTask otherwise; a type that does not
     * match kind makes the casts throw ClassCastException.
     */
    public final Object task;
    public final Object listener;
    /**
     * Kind 0 selects the ranged slice path; any other value runs the whole-file path.
     */
    public final int kind;

    public SliceTask(Object task, Object listener, int kind) {
        this.task = task;
        this.listener = listener;
        this.kind = kind;
        this.key = kind == 0 ? ((DownloadSlice) task).tag : ((DownloadTask) task).tag;
    }

    @Override
    public void run() {
        if (kind == 0) {
            runSlice((DownloadSlice) task, (SliceListener) listener);
        } else {
            runWhole((DownloadTask) task, (DownloadHolder) listener);
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = IoUtils.openConnection(url);
        conn.setRequestMethod("GET");
        // Both timeouts are 5000 ms. A stalled connect or read throws an IOException, which the
        // callers turn into DOWNLOAD_FAILED.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        // Asks for an unencoded body, so byte counts and ranges refer to the stored bytes.
        conn.setRequestProperty("Accept-Encoding", "identity");
        return conn;
    }

    private void runSlice(DownloadSlice slice, SliceListener sliceListener) {
        HttpURLConnection conn = null;
        try (RandomAccessFile file = new RandomAccessFile(slice.filePath, "rw")) {
            // Bytes past what the saved plan records are dropped and fetched again.
            long done = sliceListener.downloaded(slice);
            file.setLength(done);
            file.seek(done);
            conn = open(slice.url);
            // For example, with startPos 1000, endPos 1999 and 300 bytes done, the header is
            // bytes=1300-1999. Because endPos is inclusive, the remaining 700 bytes are requested.
            conn.setRequestProperty("Range", "bytes=" + (slice.startPos + done) + "-" + slice.endPos);
            // A server that ignores the range would send the whole file: only 206 is taken.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                sliceListener.onError(slice, DOWNLOAD_FAILED);
                return;
            }
            byte[] buffer = new byte[8192];
            try (InputStream in = conn.getInputStream()) {
                // Stops early once another slice has failed and cleared the download's flag.
                while (done < slice.sliceLength && sliceListener.isActive()) {
                    // Each read is capped at what the slice still lacks, so extra bytes from the
                    // server never enter this part file.
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, slice.sliceLength - done));
                    if (n == -1) {
                        // If the stream ends before the slice is full, control falls through to
                        // the completeness check below.
                        break;
                    }
                    file.write(buffer, 0, n);
                    done += n;
                    sliceListener.onRead(slice, n);
                }
            }
            // A short slice is reported as failed only while the download is still active; if
            // another slice already failed, this one exits silently.
            if (done >= slice.sliceLength) {
                sliceListener.onSliceDone(slice);
            } else if (sliceListener.isActive()) {
                sliceListener.onError(slice, DOWNLOAD_FAILED);
            }
        } catch (IOException | RuntimeException e) {
            // Exceptions report failure too. SliceListener passes on only the first failure of a
            // download, so repeated reports go no further.
            Log.e("SliceTask", "download slice " + slice.index, e);
            sliceListener.onError(slice, DOWNLOAD_FAILED);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void runWhole(DownloadTask whole, DownloadHolder holder) {
        HttpURLConnection conn = null;
        try {
            conn = open(whole.url);
            int code = conn.getResponseCode();
            // Any status outside 2xx fails before the output file is created.
            if (code < 200 || code >= 300) {
                holder.onError(DOWNLOAD_FAILED);
                return;
            }
            // A stored length of 0 or -1 falls back to Content-Length. That value is -1 when the
            // server sends none, so total can stay negative.
            long total = whole.length > 0 ? whole.length : conn.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            // The output file is truncated and written from the start; this path has no resume.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(whole.filePath)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Called after every buffer of up to 8192 bytes, with the running total.
                    holder.onProgress(done, total);
                }
            }
            holder.onDone(whole.filePath);
        } catch (IOException | RuntimeException e) {
            Log.e("SliceTask", "download " + whole.tag, e);
            // Removes the partial file so a failed download leaves nothing at filePath.
            new java.io.File(whole.filePath).delete();
            holder.onError(DOWNLOAD_FAILED);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
