/*
 * Describes a whole-file download. SliceTask uses length as the progress total when it is
 * positive, and otherwise the response's Content-Length.
 */
package app.download;

/**
 * A download fetched whole in one request (no range support or unknown length).
 */
public class DownloadTask {
    /** The messageId the download belongs to. */
    public String tag;
    public String filePath;
    public String url;
    /** The length the server gave: 0 or -1 when unknown. */
    public long length;
}
