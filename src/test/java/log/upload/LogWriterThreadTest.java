/*
 * Exercises LogWriterThread, which handles LogRecord, ZipUploadTask and CleanupTask entries either
 * directly through handleEntry or, in its own run loop, from its queue after wakeUp. Each record
 * becomes one JSON-like line in a file named by lastCleanupTime plus ".jlog". That file rotates
 * after the hour passed to the constructor, and files older than maxAge are pruned. Zip tasks
 * gather the files whose name times fall in their window, and a task that arrives while one is
 * busy is parked in pendingQueue. Tests that start the thread make it a daemon, then stop it by
 * clearing running and calling wakeUp.
 */
package log.upload;

import static org.junit.Assert.*;

import com.google.android.exoplayer2.TwoSlotHolder;
import com.google.android.gms.internal.mlkit_vision_barcode.N6_2;
import com.raldazo.im.internal.logger.JLogLevel;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.ZipFile;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LogWriterThreadTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final long now = System.currentTimeMillis();

    /**
     * A valid ERROR record on the main thread with a fixed 7 ms timestamp, so its toString is the
     * same on every call and lines read back from a file can be compared with a fresh copy.
     */
    static LogRecord rec(String tag, Object... keys) {
        LogRecord r = new LogRecord();
        r.level = JLogLevel.ERROR;
        r.tag = tag;
        r.keys = Arrays.asList(keys);
        r.threadName = "main";
        r.mainThread = true;
        r.timestampMillis = 7;
        return r;
    }

    /**
     * Writes a one-byte file whose name is the given time; the writer reads that name as the
     * file's age and as its place in a zip window.
     */
    File log(File dir, long time) throws Exception {
        File f = new File(dir, time + ".jlog");
        Files.write(f.toPath(), new byte[1]);
        return f;
    }

    /**
     * Retention is maxAge; the one-hour third argument is the rotation period, which the rotation
     * test uses by moving lastCleanupTime back by 3,600,000 ms.
     */
    static LogWriterThread writer(File dir, long maxAge) {
        return new LogWriterThread(dir.getPath(), maxAge, 3_600_000L, new ConcurrentLinkedQueue());
    }

    ZipUploadTask zip(N6_2 job, long start, long end) {
        ZipUploadTask t = new ZipUploadTask();
        t.job = job;
        t.startTime = start;
        t.endTime = end;
        t.callback = new TwoSlotHolder((Object) null, null);
        return t;
    }

    /**
     * Polls every 10 ms for up to 999 rounds, about ten seconds, then asserts, so a timeout fails
     * the test instead of hanging it.
     */
    static void await(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 999 && !done.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void recordLineFormatAndValidity() {
        TimeZone zone = TimeZone.getDefault();
        // The 7 ms timestamp renders as 1970-01-01 00:00:00 with millis 0007 only in UTC; the
        // finally restores the old zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("{\"time\": \"1970-01-01 00:00:00 0007\",\"level\": \"E\",\"tag\": \"T\",\"keys\": [\"a\",\"b\"],"
                    + "\"thread\": \"main\",\"isMain\": true}", rec("T", "a", "b").toString());
        } finally {
            TimeZone.setDefault(zone);
        }
        // A null tag and an empty key list each make a record invalid.
        assertFalse(rec(null, "a").isValid() || rec("T").isValid());
    }

    @Test
    public void recordsAppendToCurrentFilePruneAndRotate() throws Exception {
        File dir = tmp.newFolder();
        // This file is 25 hours old against a 24-hour maxAge, so the first entry prunes it.
        File old = log(dir, now - 90_000_000L);
        // Registers free space for the directory; without it the space check fails, as the next
        // test shows.
        ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
        LogWriterThread w = writer(dir, 86_400_000L);
        w.handleEntry(rec("T", "a"));
        Thread.sleep(2);
        w.handleEntry(rec("U", "b"));
        assertFalse(old.exists());
        assertEquals(1, dir.listFiles().length);
        assertEquals(List.of(rec("T", "a").toString(), rec("U", "b").toString()),
                Files.readAllLines(dir.listFiles()[0].toPath()));
        // The sleep keeps the rotated file's millisecond name apart from the first file's name.
        Thread.sleep(2);
        // Ages the current file by the rotation hour, so the next entry opens a second file, named
        // by the reset lastCleanupTime, that holds only that record.
        w.lastCleanupTime -= 3_600_000L;
        w.handleEntry(rec("V", "c"));
        assertEquals(2, dir.listFiles().length);
        assertEquals(1, Files.readAllLines(new File(dir, w.lastCleanupTime + ".jlog").toPath()).size());
    }

    @Test
    public void spaceCheckOncePerMinuteDropsTheRecordThatFindsNoSpace() throws Exception {
        File dir = tmp.newFolder();
        LogWriterThread w = writer(dir, 86_400_000L);
        // No StatFs stats are registered here, so the first check finds no space: the file is
        // created but stays empty.
        w.handleEntry(rec("T", "a"));
        File file = new File(dir, w.lastCleanupTime + ".jlog");
        assertEquals(0, file.length());
        Thread.sleep(2);
        // 59 s ago is still inside the minute, so the check is not rerun and this record is
        // written.
        w.lastSpaceCheckTime = System.currentTimeMillis() - 59_000;
        w.handleEntry(rec("T", "a"));
        assertEquals(1, Files.readAllLines(file.toPath()).size());
        // Once the minute is up, the check reruns, finds no space and drops this record, which
        // leaves one line.
        Thread.sleep(1100);
        w.handleEntry(rec("T", "a"));
        assertEquals(1, Files.readAllLines(file.toPath()).size());
    }

    @Test
    public void taskQueuedWhileTheWriterFindsTheQueueEmptyIsStillHandled() throws Exception {
        File dir = tmp.newFolder();
        LogWriterThread[] w = new LogWriterThread[1];
        // The first empty poll adds a record and calls wakeUp, as if a task arrived just after the
        // writer saw an empty queue; the test passes only if that wake-up is not lost and a file
        // appears.
        ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<>() {
            boolean raced;
            @Override public Object poll() {
                Object task = super.poll();
                if (task == null && !raced) {
                    raced = true;
                    add(rec("late", "k"));
                    w[0].wakeUp();
                }
                return task;
            }
        };
        w[0] = new LogWriterThread(dir.getPath(), 86_400_000L, 3_600_000L, queue);
        w[0].setDaemon(true);
        w[0].start();
        try {
            await(() -> dir.list().length == 1);
        } finally {
            // running is cleared before wakeUp, so the woken loop sees the flag.
            w[0].running = false;
            w[0].wakeUp();
        }
    }

    @Test
    public void zipTaskThroughRunLoopUploadsAndReleasesParkedTask() throws Exception {
        File dir = tmp.newFolder();
        // Two files fall inside the window now-2000..now, and one 100 s old falls outside it; the
        // archive must hold only the first two.
        log(dir, now - 1000);
        log(dir, now - 500);
        log(dir, now - 100_000);
        CountDownLatch release = new CountDownLatch(1);
        // Blocks in run until released, which keeps the writer busy in state 10001 while the
        // second task arrives.
        N6_2 first = new N6_2() {
            @Override public void run() {
                try { release.await(); } catch (InterruptedException e) { }
                super.run();
            }
        };
        N6_2 second = new N6_2();
        LogWriterThread w = writer(dir, 86_400_000L);
        w.setDaemon(true);
        w.start();
        try {
            w.queue.add(zip(first, now - 2000, now));
            w.wakeUp();
            await(() -> w.state == 10001);
            w.queue.add(zip(second, now - 2000, now));
            w.wakeUp();
            // The second task is parked in pendingQueue instead of running alongside the first.
            await(() -> w.pendingQueue.size() == 1);
            release.countDown();
            // After the release the parked task runs too, and both jobs receive the same archive.
            await(() -> second.uploaded.size() == 1 && w.state != 10001);
            assertEquals(first.uploaded, second.uploaded);
            try (ZipFile z = new ZipFile(first.uploaded.get(0))) {
                assertEquals(2, z.size());
                assertNotNull(z.getEntry((now - 1000) + ".jlog"));
                assertNotNull(z.getEntry((now - 500) + ".jlog"));
            }
        } finally {
            w.running = false;
            w.wakeUp();
        }
    }

    @Test
    public void zipOutsideRetentionOrWithoutDirFailsAndCleanupDeletesOldFiles() throws Exception {
        File dir = tmp.newFolder();
        File older = log(dir, now - 5000);
        File newer = log(dir, now + 5000);
        LogWriterThread w = writer(dir, 1000L);
        N6_2 job = new N6_2();
        // The window from 9 s to 4 s ago lies wholly outside the 1 s retention, so no zip is made
        // and zipPath stays empty. A single J-Logger error is logged, and the await lets that
        // report finish before the job is checked.
        ZipUploadTask past = zip(job, now - 9000, now - 4000);
        w.handleEntry(past);
        assertEquals("", past.zipPath);
        await(() -> ShadowLog.getLogsForTag("J-Logger").size() == 1 && w.state != 10001);
        assertTrue(job.uploaded.isEmpty());

        CleanupTask cleanup = new CleanupTask();
        // Files named before the cutoff are deleted; the one named 5 s in the future stays.
        cleanup.cutoffTime = now;
        w.handleEntry(cleanup);
        assertFalse(older.exists());
        assertTrue(newer.exists());

        // A writer with no directory path fails the zip with code -1, and its message is the
        // second J-Logger line, after the one logged above.
        LogWriterThread noDir = new LogWriterThread("", 1000L, 1000L, new ConcurrentLinkedQueue());
        noDir.handleEntry(zip(new N6_2(), now - 9000, now));
        assertEquals("uploadLogger error, code is -1, msg is log path or time invalid",
                ShadowLog.getLogsForTag("J-Logger").get(1).msg);
    }
}
