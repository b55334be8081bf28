/*
 * A writer thread drains a shared queue into .jlog files in a temp directory, and a ZipUploadTask
 * put on the same queue makes it zip the records of a time window and hand the zip's path to the
 * task's job. The test queues two records and then the zip task, waking the writer after each,
 * polls until the job lists an upload, and prints the log lines and the zip entries. Clearing
 * running and waking the writer once more ends its loop.
 */
package example;

import com.google.android.exoplayer2.TwoSlotHolder;
import com.google.android.gms.internal.mlkit_vision_barcode.N6_2;
import com.raldazo.im.internal.logger.JLogLevel;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.ZipFile;
import log.upload.LogRecord;
import log.upload.LogWriterThread;
import log.upload.ZipUploadTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/** The README's example: the log writer writes records, then zips the last minute and hands it to the upload job. */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {
    @Test
    public void logWriterAtWork() throws Exception {
        File dir = Files.createTempDirectory("jlog").toFile();
        // Under Robolectric, StatFs queries on this directory return these block counts.
        ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
        // A raw queue, because records and the zip task travel through it together.
        ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
        LogWriterThread writer = new LogWriterThread(dir.getPath(), 86_400_000L, 3_600_000L, queue);
        writer.start();
        for (String tag : new String[] {"login", "send"}) {
            LogRecord record = new LogRecord();
            record.level = JLogLevel.INFO;
            record.tag = tag;
            record.keys = Arrays.asList("user", "u1");
            record.threadName = Thread.currentThread().getName();
            record.timestampMillis = System.currentTimeMillis();
            queue.add(record);
            // Waking the writer after each add lets it take the record now; the short sleep keeps
            // the two timestamps apart.
            writer.wakeUp();
            Thread.sleep(5);
        }
        ZipUploadTask zip = new ZipUploadTask();
        zip.job = new N6_2();
        // The window starts a minute back and ends one second ahead, so both records written above
        // fall inside it.
        zip.startTime = System.currentTimeMillis() - 60_000;
        zip.endTime = System.currentTimeMillis() + 1_000;
        zip.callback = new TwoSlotHolder((Object) null, null);
        queue.add(zip);
        writer.wakeUp();
        // Waits at most 500 times 10 ms, five seconds, for the job to list an upload.
        for (int i = 0; i < 500 && zip.job.uploaded.isEmpty(); i++) Thread.sleep(10);
        for (File log : dir.listFiles((d, name) -> name.endsWith(".jlog"))) {
            System.out.println(log.getName() + ":");
            Files.readAllLines(log.toPath()).forEach(line -> System.out.println("  " + line));
        }
        // get(0) throws if nothing was uploaded in that time.
        String uploaded = zip.job.uploaded.get(0);
        try (ZipFile file = new ZipFile(uploaded)) {
            System.out.println("uploaded " + new File(uploaded).getName() + " holding "
                    + file.stream().map(e -> e.getName()).toList() + "; writer state " + writer.state);
        }
        writer.running = false;
        // The wake-up after clearing running lets the writer's loop read the flag and stop.
        writer.wakeUp();
    }
}
