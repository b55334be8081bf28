/*
 * Runs a background loop that drains a shared queue of LogTask entries and dispatches each valid
 * one by its type code. Type 0 records are appended as text lines to a .jlog file named by a
 * timestamp, and a new file starts after fileIntervalMillis. Type 1 tasks zip the .jlog files
 * whose names fall in a time range, then hand the task to its job on a single-thread executor.
 * Type 2 tasks pass a cutoff and the log directory to c6_2.a. The loop sleeps on lock while the
 * queue is empty, wakeUp notifies it, and zip tasks arriving while state is 10001 are parked in
 * pendingQueue.
 */
package log.upload;

import concurrent.NamedThreadFactory;

import android.os.StatFs;
import android.text.TextUtils;

import com.google.android.gms.internal.mlkit_vision_barcode.N6_2;
import com.google.android.gms.internal.mlkit_vision_barcode.c6_2;
import com.google.android.gms.internal.mlkit_vision_barcode.d6_2;

import callback.LogUploadCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LogWriterThread extends Thread {
    /**
     * Supplied by the constructor and shared with whoever enqueues work; only run polls it, in
     * FIFO order.
     */
    public final ConcurrentLinkedQueue queue;
    public String logDir;
    /**
     * True while run is busy or about to recheck the queue, and wakeUp skips its notify then. It
     * is volatile so wakeUp, on another thread, can read it without taking lock.
     */
    public volatile boolean waiting;
    public ExecutorService executor;
    /**
     * Set to 10001 by zipAndUpload when a job is handed to the executor. handleEntry parks later
     * zip tasks in pendingQueue while it holds that value.
     */
    public int state;
    /**
     * Guards the read of state and the call to zipAndUpload for zip tasks.
     */
    public final Object uploadLock = new Object();
    /**
     * Monitor for the sleep in run and the notify in wakeUp; run holds it while handling each
     * entry.
     */
    public final Object lock = new Object();
    /**
     * Retention window. zipAndUpload makes no zip for tasks ending before d6_2.a() minus this
     * value, and each file roll passes the same difference to c6_2.a.
     */
    public long maxAgeMillis;
    /**
     * Minimum time between starting new .jlog files.
     */
    public long fileIntervalMillis;
    /**
     * Loop condition of run; it is volatile, so a false written from another thread is seen at the
     * next check.
     */
    public volatile boolean running = true;
    /**
     * Zip tasks that arrived while state was 10001.
     */
    public final ConcurrentLinkedQueue pendingQueue = new ConcurrentLinkedQueue();
    /**
     * Time of the last free-space check; it starts at 0, so the first record triggers a check.
     */
    public long lastSpaceCheckTime;
    /**
     * Value of d6_2.a() at the last file roll, which names the current .jlog file (5000 gives
     * 5000.jlog). It is compared with System.currentTimeMillis() to decide the next roll.
     */
    public long lastCleanupTime;

    /**
     * Only stores the arguments. Nothing runs until start() is called, and the executor is created
     * on the first upload.
     */
    public LogWriterThread(String logDir, long maxAgeMillis, long fileIntervalMillis, ConcurrentLinkedQueue queue) {
        this.queue = queue;
        this.logDir = logDir;
        this.maxAgeMillis = maxAgeMillis;
        this.fileIntervalMillis = fileIntervalMillis;
    }

    /**
     * Ignores invalid entries. The type code picks the cast, so a task whose getType disagrees
     * with its class throws ClassCastException. Runs on the writer thread while run holds lock.
     */
    public final void handleEntry(LogTask entry) {
        if (entry.isValid()) {
            switch (entry.getType()) {
                case 0:
                    LogRecord record = (LogRecord) entry;
                    long lastCleanup = this.lastCleanupTime;
                    long currentTime = System.currentTimeMillis();
                    // Starts a new file when lastCleanupTime is ahead of now, or when
                    // fileIntervalMillis have passed since it. The initial 0 triggers this on the
                    // first record.
                    if (lastCleanup >= currentTime || lastCleanup + this.fileIntervalMillis <= currentTime) {
                        // Before the new file is opened, passes the retention cutoff (d6_2.a()
                        // minus maxAgeMillis) and the directory to c6_2.a.
                        c6_2.a(d6_2.a() - this.maxAgeMillis, this.logDir);
                        this.lastCleanupTime = d6_2.a();
                        try {
                            // Creates the directory and an empty file up front. Failures are only
                            // printed, and the write below tries to create the file again.
                            String name = this.lastCleanupTime + ".jlog";
                            File directory = new File(this.logDir);
                            if (!directory.exists()) {
                                directory.mkdirs();
                            }
                            File file = new File(directory, name);
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    boolean hasSpace = true;
                    // Free space is measured at most once per 60000 ms (60 s). A record is skipped
                    // only when that measurement finds 104857600 bytes or less available, or when
                    // StatFs rejects the path with IllegalArgumentException.
                    if (System.currentTimeMillis() - this.lastSpaceCheckTime > 60000) {
                        try {
                            StatFs stat = new StatFs(this.logDir);
                            hasSpace = stat.getBlockSizeLong() * stat.getAvailableBlocksLong() > 104857600;
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            hasSpace = false;
                        }
                        this.lastSpaceCheckTime = System.currentTimeMillis();
                    }
                    if (hasSpace) {
                        try {
                            // The file is named by lastCleanupTime, not the current time, so every
                            // record between two rolls lands in the same file.
                            File file = new File(this.logDir, this.lastCleanupTime + ".jlog");
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            // Opens the file in append mode and closes it after each record, so
                            // every line is flushed to disk before the next entry is polled.
                            try (FileWriter fw = new FileWriter(file, true);
                                 BufferedWriter writer = new BufferedWriter(fw)) {
                                writer.write(record.toString());
                                writer.newLine();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    ZipUploadTask zipTask = (ZipUploadTask) entry;
                    // The state check and zipAndUpload, which sets state, run under uploadLock so
                    // they do not interleave with another holder of the lock.
                    synchronized (this.uploadLock) {
                        if (this.state == 10001) {
                            this.pendingQueue.add(zipTask);
                        } else {
                            zipAndUpload(zipTask);
                        }
                    }
                    break;
                case 2:
                    CleanupTask cleanupTask = (CleanupTask) entry;
                    // Uses the task's own cutoffTime rather than the retention window.
                    c6_2.a(cleanupTask.cutoffTime, this.logDir);
                    break;
            }
        }
    }

    /**
     * Reports error -1 through the task's callback and returns without scheduling when logDir is
     * empty or the task is invalid. Otherwise it builds the zip, or leaves zipPath empty, and then
     * runs task.job. A task ending before the retention cutoff is scheduled with an empty zipPath
     * and no zip.
     */
    public final void zipAndUpload(ZipUploadTask task) {
        if (!TextUtils.isEmpty(this.logDir) && task.isValid()) {
            long cutoffTime = d6_2.a() - this.maxAgeMillis;

            if (task.endTime < cutoffTime) {
                task.zipPath = "";
            } else {
                String dir = this.logDir;
                long startTime = task.startTime;
                long endTime = task.endTime;
                String zipFilePath = null;
                try {
                    DateFormat fmt = new SimpleDateFormat("yyyyMMddHH", Locale.US);
                    // The name is the start and end times, each formatted as yyyyMMddHH in the
                    // default time zone, joined by '-' and followed by .zip. Tasks covering the
                    // same hours share a name, so any existing file is deleted first.
                    String zipName = fmt.format(new Date(startTime)) + "-" + fmt.format(new Date(endTime)) + ".zip";
                    File zipFile = new File(dir, zipName);
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                    try (FileOutputStream fos = new FileOutputStream(zipFile);
                         BufferedOutputStream bos = new BufferedOutputStream(fos);
                         ZipOutputStream zos = new ZipOutputStream(bos)) {
                        File directory = new File(dir);
                        if (directory.exists()) {
                            boolean hasFiles = false;
                            File[] files = directory.listFiles();
                            if (files != null) {
                                for (File f : files) {
                                    String name = f.getName();
                                    // A file is added only if it ends in .jlog and its stem (the
                                    // text before the last '.', char 46) parses as a positive long
                                    // within startTime to endTime inclusive. With a range of 1000
                                    // to 9000, 5000.jlog is zipped, 12000.jlog is not, and
                                    // abc.jlog keeps timestamp -1 and is skipped.
                                    if (name.endsWith(".jlog")) {
                                        String nameWithoutExt = name;
                                        if (nameWithoutExt != null && nameWithoutExt.length() > 0 && (nameWithoutExt.lastIndexOf(46) > -1)) {
                                            nameWithoutExt = nameWithoutExt.substring(0, nameWithoutExt.lastIndexOf(46));
                                        }
                                        long timestamp = -1;
                                        try {
                                            timestamp = Long.parseLong(nameWithoutExt);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (timestamp > 0 && timestamp >= startTime && timestamp <= endTime) {
                                            // Each entry is named by the file's plain name, so the
                                            // archive is flat; content is copied in 1024-byte
                                            // chunks.
                                            zos.putNextEntry(new ZipEntry(f.getName()));
                                            try (FileInputStream fis = new FileInputStream(f);
                                                 BufferedInputStream bis = new BufferedInputStream(fis)) {
                                                int len;
                                                byte[] buffer = new byte[1024];
                                                while ((len = bis.read(buffer)) != -1) {
                                                    zos.write(buffer, 0, len);
                                                }
                                            }
                                            zos.closeEntry();
                                            hasFiles = true;
                                        }
                                    }
                                }
                            }
                            // With no matching files, the zip is deleted and zipFilePath stays
                            // null, which becomes an empty zipPath.
                            if (hasFiles) {
                                zipFilePath = zipFile.getAbsolutePath();
                            } else {
                                if (zipFile.exists()) {
                                    zipFile.delete();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure here also leaves an empty zipPath, and the job is still
                    // scheduled.
                    e.printStackTrace();
                    zipFilePath = null;
                }
                if (TextUtils.isEmpty(zipFilePath)) {
                    task.zipPath = "";
                } else {
                    task.zipPath = zipFilePath;
                }
            }
        } else {
            task.callback.logUploadError(-1, "log path or time invalid");
            return;
        }
        // Attaches the task and a LogUploadCallback built on this thread to the job before it
        // runs.
        N6_2 job = task.job;
        job.c = task;
        job.d = new LogUploadCallback(this);
        // Set before execute, so a zip task handled after this point is parked in pendingQueue.
        this.state = 10001;
        if (this.executor == null) {
            // The executor is created once and has one worker, so jobs run one at a time in
            // submission order.
            this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(3));
        }
        this.executor.execute(job);
    }

    /**
     * waiting is false only while run is blocked in lock.wait() or before the loop starts. While
     * it is true, the loop checks the queue again before sleeping, so no notify is needed.
     */
    public final void wakeUp() {
        if (!this.waiting) {
            synchronized (this.lock) {
                this.lock.notify();
            }
        }
    }

    @Override
    public final void run() {
        // Thread.run does nothing here because no Runnable was passed to the superclass
        // constructor.
        super.run();
        while (this.running) {
            synchronized (this.lock) {
                this.waiting = true;
                try {
                    // Entries are handled one at a time while lock is held, so file and zip work
                    // in handleEntry also runs under it.
                    LogTask entry = (LogTask) this.queue.poll();
                    if (entry == null) {
                        this.waiting = false;
                        // A task queued after the poll, while waiting was still true, got no
                        // notify, so the queue is checked again before sleeping.
                        if (this.queue.isEmpty()) {
                            this.lock.wait();
                        }
                        this.waiting = true;
                    } else {
                        handleEntry(entry);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed and the loop goes round again; only running
                    // ends it.
                    e.printStackTrace();
                    this.waiting = false;
                }
            }
        }
    }
}
