// Stand-in for commons-io's counting-visitor settings: counters, file and directory filters, path mapper.
package app.filewalk;

import java.nio.file.Path;
import java.util.function.UnaryOperator;

import org.apache.commons.io.file.Counters;
import org.apache.commons.io.file.PathFilter;

public class WalkConfig {
    public Counters.PathCounters counter;
    /** Filter for files; a file it does not CONTINUE is not counted. */
    public PathFilter linkFilter;
    /** Filter for directories; a directory it does not CONTINUE is skipped. */
    public PathFilter dirFilter;
    public UnaryOperator<Path> mapper;
}
