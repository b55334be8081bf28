/*
 * Holds the plan of one sliced download: the url, the target and plan paths, the total length, the
 * slices and their state-file paths. SliceListener clears downloading on the first failure or
 * before the merge.
 */
package app.download;

import java.util.ArrayList;

/**
 * The slice plan of one media download, saved as JSON at {@link #infoPath} so that it can resume.
 */
public class DownloadInfo {
    public String url;
    public String filePath;
    public String infoPath;
    /** The messageId the download belongs to. */
    public String tag;
    public long length;
    public boolean downloading;
    public final ArrayList<DownloadSlice> slices = new ArrayList<>();
    public final ArrayList<String> sliceInfoPathList = new ArrayList<>();
}
