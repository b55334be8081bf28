// Stand-in for commons-io's path walker: walks a file tree with a visitor.
package app.filewalk;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class FileWalker {
    public static void walk(Path path, Walker walker) throws IOException {
        Files.walkFileTree(path, walker);
    }
}
