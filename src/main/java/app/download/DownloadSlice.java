/*
 * Describes one slice's byte range, its part and state files, and its progress. SliceTask resumes
 * at startPos plus downloadedLength and finishes the slice once downloadedLength reaches
 * sliceLength.
 */
package app.download;

/**
 * One byte range of a download, fetched into its own part file and saved as JSON at
 * {@link #infoPath}. {@link #endPos} is inclusive.
 */
public class DownloadSlice {
    public String infoPath;
    public String filePath;
    public String url;
    /** The messageId the download belongs to. */
    public String tag;
    public int index;
    /** This slice's share of the whole download, in percent. */
    public int percent;
    public long startPos;
    public long endPos;
    public long sliceLength;
    public long downloadedLength;
}
