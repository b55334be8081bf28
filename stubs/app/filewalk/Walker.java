// Stand-in for commons-io's counting path visitor: adds up the sizes of the files a walk visits.
package app.filewalk;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

import org.apache.commons.io.file.Counters;

public class Walker implements FileVisitor<Path> {
    public static int defaultDepth = Integer.MAX_VALUE;
    public final WalkConfig config;
    public final Counters.PathCounters counter;

    public Walker(WalkConfig config) {
        this.config = config;
        this.counter = config.counter;
    }

    @Override
    public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) {
        return this.config.dirFilter == null || this.config.dirFilter.accept(dir, attrs) == FileVisitResult.CONTINUE
                ? FileVisitResult.CONTINUE : FileVisitResult.SKIP_SUBTREE;
    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
        if (Files.exists(file)
                && (this.config.linkFilter == null || this.config.linkFilter.accept(file, attrs) == FileVisitResult.CONTINUE)) {
            // Only the byte counter grows here; commons-io's CountingPathVisitor also increments
            // the file counter for each counted file.
            this.counter.getByteCounter().add(attrs.size());
        }
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
        throw exc;
    }

    @Override
    public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
        // No directory is counted here, unlike commons-io's CountingPathVisitor, which increments
        // its directory counter on leaving each directory.
        if (exc != null) {
            throw exc;
        }
        return FileVisitResult.CONTINUE;
    }
}
