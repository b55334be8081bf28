/*
 * Provides static file helpers on java.nio and Commons IO: reading a file's last-modified time,
 * checking that a path names an existing directory, and totalling the bytes under a directory.
 * sizeOf calls requireDirectory first, then fills a WalkConfig, hands a Walker built from it to
 * PathUtils.visitFileTree, and reads the walker's byte counter once the walk returns. File-system
 * IOExceptions reach callers as UncheckedIOException.
 */
package app.fileutil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.util.Objects;
import java.util.function.UnaryOperator;

import org.apache.commons.io.file.Counters;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.filefilter.SymbolicLinkFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;

import app.filewalk.Walker;
import app.filewalk.WalkConfig;

public abstract class FileUtils {
    public static final File[] EMPTY_FILE_ARRAY;
    
    static {
        final BigInteger value = BigInteger.valueOf(1024L);
        value.multiply(value.multiply(value.multiply(value.multiply(value.multiply(value)))));
        value.multiply(BigInteger.valueOf(1024L).multiply(BigInteger.valueOf(1024L).multiply(BigInteger.valueOf(1024L).multiply(BigInteger.valueOf(1024L).multiply(BigInteger.valueOf(1024L).multiply(BigInteger.valueOf(1024L)))))));
        EMPTY_FILE_ARRAY = new File[0];
    }

    public static long lastModifiedMillis(final File file) {
        try {
            // A null file fails here with a NullPointerException naming "file"; a missing or
            // unreadable file becomes UncheckedIOException rather than a checked exception.
            Objects.requireNonNull(file, "file");
            return Files.getLastModifiedTime(file.toPath()).toMillis();
        }
        catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * A null file throws NullPointerException from isDirectory. An existing non-directory gives
     * IllegalArgumentException, while a missing path gives the checked FileNotFoundException, so
     * callers can tell the two apart.
     */
    public static void requireDirectory(final File file) throws FileNotFoundException {
        if (!file.isDirectory()) {
            if (file.exists()) {
                throw new IllegalArgumentException("Parameter 'directory' is not a directory: '" + file + "'");
            }
            throw new FileNotFoundException("Directory '" + file + "' does not exist.");
        }
    }

    // Walks the directory tree and returns the byte count gathered by the walker.
    public static long sizeOf(final File file) {
        try {
            // Only the missing-path case is wrapped here; the IllegalArgumentException for a plain
            // file passes through unchanged.
            requireDirectory(file);
        }
        catch (FileNotFoundException ex) {
            throw new UncheckedIOException(ex);
        }
        try {
            final Path path = file.toPath();
            final OpenOption[] noOptions = PathUtils.EMPTY_OPEN_OPTION_ARRAY;
            final int defaultDepth = Walker.defaultDepth;
            final WalkConfig walkConfig = new WalkConfig();
            walkConfig.counter = Counters.longPathCounters();
            // By SymbolicLinkFileFilter's argument order, symbolic links are answered with
            // TERMINATE and every other path with CONTINUE.
            walkConfig.linkFilter = new SymbolicLinkFileFilter(FileVisitResult.TERMINATE, FileVisitResult.CONTINUE);
            walkConfig.dirFilter = TrueFileFilter.INSTANCE;
            walkConfig.mapper = UnaryOperator.identity();
            walkConfig.counter = Counters.longPathCounters();
            final Walker walker = new Walker(walkConfig);
            PathUtils.visitFileTree(walker, path);
            // The byte total is read only after visitFileTree has returned, so it reflects the
            // completed walk.
            return walker.counter.getByteCounter().get();
        }
        catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
