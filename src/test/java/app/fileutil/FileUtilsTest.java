/*
 * Tests for file utilities that follow Apache Commons IO: directory size and modification time,
 * extension and wildcard matching compared directly with Commons IO results, FilterPredicate
 * modes, stream copying, temp files, a UTF-8 writer, the StandardOpenOption switch map and
 * per-thread buffers. Plain JUnit runs these without Robolectric. The TemporaryFolder rule gives
 * each test a fresh directory and deletes it afterwards.
 */
package app.fileutil;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.nio.file.attribute.FileAttribute;
import java.util.Random;
import org.apache.commons.io.IOCase;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sizeOfCountsFilesInSubfoldersButNotLinks() throws Exception {
        // The tree holds 100 bytes in a, 23 bytes in sub/b and a symbolic link to a. The expected
        // 123 shows that the link is not followed and its target is not counted twice.
        File dir = tmp.newFolder();
        Files.write(new File(dir, "a").toPath(), new byte[100]);
        File sub = new File(dir, "sub");
        sub.mkdir();
        Files.write(new File(sub, "b").toPath(), new byte[23]);
        Files.createSymbolicLink(new File(dir, "link").toPath(), new File(dir, "a").toPath());
        assertEquals(123, FileUtils.sizeOf(dir));
        // A missing path throws UncheckedIOException and a regular file throws
        // IllegalArgumentException, so sizeOf needs an existing directory.
        assertThrows(UncheckedIOException.class, () -> FileUtils.sizeOf(new File(dir, "none")));
        assertThrows(IllegalArgumentException.class, () -> FileUtils.sizeOf(new File(dir, "a")));
        // The timestamp is a whole number of seconds, which lastModifiedMillis must return
        // unchanged in milliseconds.
        new File(dir, "a").setLastModified(1_600_000_000_000L);
        assertEquals(1_600_000_000_000L, FileUtils.lastModifiedMillis(new File(dir, "a")));
        assertThrows(UncheckedIOException.class, () -> FileUtils.lastModifiedMillis(new File(dir, "none")));
    }

    @Test
    public void extensionAndWildcardsAgreeWithCommonsIo() {
        // The names cover null, a dot only in a folder name, a double extension, no dot, a leading
        // dot and a backslash separator. Each is checked against Commons IO's getExtension.
        String[] names = {null, "a.b/c", "a/b.tar.gz", "file", ".hidden", "a.b\\c.d"};
        for (String name : names) {
            assertEquals(name, org.apache.commons.io.FilenameUtils.getExtension(name), FilenameUtils.getExtension(name));
        }
        // The patterns test a trailing star, a star that must skip past a partial match, ? against
        // one character, a tail that fails, and letter case. Each runs under both case modes.
        String[][] cases = {{"abab", "*b"}, {"a.txt.bak", "*.txt"}, {"a.txt", "?.t*t"}, {"abc", "a*d"},
            {"ABC", "a?c"}, {"abcabd", "*ab?"}};
        for (String[] c : cases) {
            for (IOCase ioCase : new IOCase[] {IOCase.SENSITIVE, IOCase.INSENSITIVE}) {
                assertEquals(org.apache.commons.io.FilenameUtils.wildcardMatch(c[0], c[1], ioCase),
                        FilenameUtils.wildcardMatch(c[0], c[1], ioCase));
            }
        }
        // With a null IOCase the upper-case name does not match the lower-case pattern, so null
        // behaves as case-sensitive here.
        assertFalse(FilenameUtils.wildcardMatch("ABC", "a?c", null));
    }

    @Test
    public void filterPredicateModes() {
        // The int selects the mode. 0 matches an IOCase whose name equals the stored string. 1
        // matches an equal name. 2 tests the stored name against a wildcard. 3 matches a wildcard
        // against the path's file name only, which is why "dir*" fails for dir/b.log.
        assertTrue(new FilterPredicate("Insensitive", 0).test(IOCase.INSENSITIVE));
        assertTrue(new FilterPredicate("a.txt", 1).test("a.txt"));
        assertTrue(new FilterPredicate("a.txt", 2).test("*.txt"));
        assertTrue(new FilterPredicate(Paths.get("dir", "b.log"), 3).test("b.*"));
        assertFalse(new FilterPredicate(Paths.get("dir", "b.log"), 3).test("dir*"));
    }

    @Test
    public void copyStreamsFilesAndBuffers() throws Exception {
        byte[] data = new byte[20000];
        new Random(1).nextBytes(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // copy returns the number of bytes it moved. The seeded Random makes the data the same on
        // every run.
        assertEquals(20000, IOUtils.copy(new ByteArrayInputStream(data), out));
        assertArrayEquals(data, out.toByteArray());
        // closeQuietly must swallow the IOException the closeable throws; the test fails if
        // anything escapes.
        IOUtils.closeQuietly(() -> {
            throw new IOException("ignored");
        });

        Path temp = ProcessFiles.createTempFile(".txt", new FileAttribute[0]);
        // Temp files get the apache-tika- prefix and keep the suffix that was asked for.
        assertTrue(temp.getFileName().toString().matches("apache-tika-.*\\.txt"));
        try (BufferedWriter w = ProcessFiles.newUtf8Writer(temp, new OpenOption[0])) {
            w.write("é");
        }
        // The writer encodes as UTF-8, so é is written as its two UTF-8 bytes.
        assertArrayEquals("é".getBytes("UTF-8"), Files.readAllBytes(temp));
        try (TrackedFile f = new TrackedFile(temp.toFile(), "r")) {
            assertEquals(temp.toString(), f.toString());
        }
        Files.delete(temp);
        // The switch map numbers WRITE, DSYNC and SYNC as 1, 2 and 3, indexed by enum ordinal.
        int[] map = OpenOptionSwitchMap.$SwitchMap$java$nio$file$StandardOpenOption;
        assertEquals(1, map[StandardOpenOption.WRITE.ordinal()]);
        assertEquals(2, map[StandardOpenOption.DSYNC.ordinal()]);
        assertEquals(3, map[StandardOpenOption.SYNC.ordinal()]);
        // Supplier kind 0 yields byte arrays and kind 1 char arrays, both 8192 long.
        assertEquals(8192, ((byte[]) new BufferThreadLocal(new BufferSupplier(0), 0).get()).length);
        assertEquals(8192, ((char[]) new BufferThreadLocal(new BufferSupplier(1), 1).get()).length);
    }
}
