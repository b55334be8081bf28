// Stand-in for commons-io's file-option helpers: the empty set of open options.
package app.filewalk;

import java.nio.file.OpenOption;

public class FileOptions {
    public static final OpenOption[] NO_OPTIONS = new OpenOption[0];
}
