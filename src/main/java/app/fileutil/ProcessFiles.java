/*
 * Collects one-line static wrappers for process control, UTF-8 writers, temporary files and
 * stream-to-file copies; temporary names start with "apache-tika-". waitFor60Seconds rethrows any
 * failure unchecked through sneakyThrow, while waitFor10Seconds declares InterruptedException and
 * drops the wait result.
 */
package app.fileutil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileAttribute;
import java.util.concurrent.TimeUnit;

import org.apache.tika.io.BoundedInputStream;
import org.apache.tika.io.TikaInputStream;

public abstract class ProcessFiles {
    
    public static boolean waitFor60Seconds(final Process process) {
        try {
            // Returns true if the process exited within 60 seconds and false on timeout; an
            // interrupt surfaces as the original InterruptedException though none is declared.
            return process.waitFor(60000, TimeUnit.MILLISECONDS);
        }
        catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only tells the compiler this path ends.
            throw sneakyThrow(thrown);
        }
    }
    
    public static int syncOrdinal() {
        // OpenOptionSwitchMap uses this ordinal to fill the SYNC slot.
        return StandardOpenOption.SYNC.ordinal();
    }
    
    public static void waitFor10Seconds(final Process process) throws InterruptedException {
        // The boolean result is ignored, so callers cannot tell an exit from a 10-second timeout.
        process.waitFor(10000, TimeUnit.MILLISECONDS);
    }
    
    public static int dsyncOrdinal() {
        return StandardOpenOption.DSYNC.ordinal();
    }
    
    public static BufferedWriter newUtf8Writer(final Path path, final OpenOption[] options) throws IOException {
        return Files.newBufferedWriter(path, StandardCharsets.UTF_8, options);
    }
    
    public static Path createTempFile(final String suffix, final FileAttribute[] attributes) throws IOException {
        // Created in the default temporary directory with a random part between prefix and suffix;
        // a null suffix gives ".tmp".
        return Files.createTempFile("apache-tika-", suffix, attributes);
    }
    
    public static Path createTempFileIn(final Path dir, final String suffix, final FileAttribute[] attributes) throws IOException {
        return Files.createTempFile(dir, "apache-tika-", suffix, attributes);
    }
    
    public static Path createTempJar(final FileAttribute[] attributes) throws IOException {
        return Files.createTempFile("apache-tika-fork-", ".jar", attributes);
    }
    
    public static void destroyForcibly(final Process process) {
        process.destroyForcibly();
    }
    
    public static void redirectErrorInherit(final ProcessBuilder processBuilder) {
        processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
    }
    
    public static void copyBounded(final BoundedInputStream boundedInputStream, final Path path, final CopyOption[] options) throws IOException {
        // Without REPLACE_EXISTING among the options, an existing target makes Files.copy throw
        // FileAlreadyExistsException.
        Files.copy(boundedInputStream, path, options);
    }
    
    public static void copyTika(final TikaInputStream tikaInputStream, final Path path, final CopyOption[] options) throws IOException {
        Files.copy(tikaInputStream, path, options);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased, so the
        // original Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
