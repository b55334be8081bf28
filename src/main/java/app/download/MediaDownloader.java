/*
 * A single static instance holds the target object that keeps download tasks by messageId and runs
 * them.
 */
package app.download;

import com.google.android.exoplayer2.TwoSlotHolder;

/**
 * The one media-download executor: its target keeps the running tasks by messageId and runs them
 * on four threads.
 */
public class MediaDownloader {
    public static final MediaDownloader holder = new MediaDownloader();

    public final Object target = new TwoSlotHolder(0, false);
}
