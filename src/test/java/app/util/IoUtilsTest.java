/*
 * Exercises IoUtils helpers (device id, file read and write, URL connections, local IP),
 * PersistedLong and the shared ThreadPools executor. The device id is kept in the "j_im_core"
 * preferences under "UUID", and overwriting it with an empty string makes the next call return a
 * different id. The pool test checks sizing derived from the processor count and the naming,
 * daemon flag and priority of the worker threads.
 */
package app.util;

import static org.junit.Assert.*;

import android.content.Context;
import java.io.File;
import java.net.*;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import javax.net.ssl.HttpsURLConnection;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class IoUtilsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdIsKeptInPreferencesAndStoredLongsAreRead() {
        String id = IoUtils.getDeviceUuid(ctx);
        // The id is 32 lowercase hex characters with no dashes, and repeated calls return the
        // stored value.
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(id, IoUtils.getDeviceUuid(ctx));
        ctx.getSharedPreferences("j_im_core", 0).edit().putString("UUID", "").commit();
        assertNotEquals(id, IoUtils.getDeviceUuid(ctx));

        // PersistedLong reads from the "j_im_core_stc" file, with the key built as "key_" +
        // category + "_" + name ("key_cat_x"), and exposes the result as cachedValue straight
        // after construction.
        ctx.getSharedPreferences("j_im_core_stc", 0).edit().putLong("key_cat_x", 42L).commit();
        assertEquals(42L, new PersistedLong(ctx, "cat", "x").cachedValue);
    }

    @Test
    public void filesAndConnections() throws Exception {
        String path = new File(tmp.getRoot(), "f.txt").getPath();
        // readFile drops line breaks, so "a\nb" reads back as "ab". A second write replaces the
        // content rather than appending to it.
        IoUtils.writeFile("a\nb", path);
        assertEquals("ab", IoUtils.readFile(path));
        IoUtils.writeFile("c", path);
        assertEquals("c", IoUtils.readFile(path));
        IoUtils.writeFile(null, path);
        // A null path gives null, while a path that does not exist gives an empty string.
        assertNull(IoUtils.readFile(null));
        assertEquals("", IoUtils.readFile(path + ".none"));

        // The scheme check ignores case: "HTTPS" still yields an HttpsURLConnection.
        assertTrue(IoUtils.openConnection("HTTPS://example.com/x") instanceof HttpsURLConnection);
        assertFalse(IoUtils.openConnection("http://example.com/x") instanceof HttpsURLConnection);
        String ip = IoUtils.getLocalIp();
        // getLocalIp may return null. Otherwise it must be an IPv4 address outside 127.x.
        assertTrue(ip == null || InetAddress.getByName(ip) instanceof Inet4Address && !ip.startsWith("127."));
    }

    @Test
    public void sharedPoolRunsTasksOnNamedDaemonThreads() throws Exception {
        ThreadPoolExecutor pool = ThreadPools.getExecutor();
        int cores = Runtime.getRuntime().availableProcessors();
        assertSame(pool, ThreadPools.getExecutor());
        // The core size is cores - 1 clamped to [2, 4], so 8 cores give 4 and 2 cores give 2. The
        // maximum is 2 * cores + 1, for example 17 on 8 cores. The queue is bounded at 128.
        assertEquals(Math.max(2, Math.min(cores - 1, 4)), pool.getCorePoolSize());
        assertEquals(2 * cores + 1, pool.getMaximumPoolSize());
        assertEquals(128, pool.getQueue().remainingCapacity());
        AtomicReference<Thread> ran = new AtomicReference<>();
        pool.submit(() -> ran.set(Thread.currentThread())).get();
        // Workers are named "JThreadPool #n", are daemons and run at priority 3, below
        // Thread.NORM_PRIORITY.
        assertTrue(ran.get().getName().matches("JThreadPool #\\d+"));
        assertTrue(ran.get().isDaemon());
        assertEquals(3, ran.get().getPriority());
    }
}
