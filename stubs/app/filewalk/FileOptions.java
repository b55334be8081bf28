// Stand-in for commons-io's file-option helpers: the empty set of open options.
package app.filewalk;

import java.nio.file.OpenOption;
import org.apache.commons.io.file.PathUtils;

public class FileOptions {
    public static final OpenOption[] NO_OPTIONS = PathUtils.EMPTY_OPEN_OPTION_ARRAY;
}
