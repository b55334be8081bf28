/*
 * Builds a table from StandardOpenOption ordinals to small case numbers, so code can switch on
 * WRITE, DSYNC and SYNC by integer.
 */
package app.fileutil;

import java.nio.file.StandardOpenOption;

// Maps open options to the case numbers used by switch statements over them.
public abstract class OpenOptionSwitchMap {
    /**
     * Sized to every enum constant; options never assigned stay 0, apart from the mapped values 1
     * to 3.
     */
    public static final int[] $SwitchMap$java$nio$file$StandardOpenOption = new int[StandardOpenOption.values().length];

    static {
        // Each entry is set in its own try, so a missing constant (NoSuchFieldError) skips only
        // that entry.
        try {
            StandardOpenOption option = StandardOpenOption.WRITE;
            $SwitchMap$java$nio$file$StandardOpenOption[StandardOpenOption.WRITE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            StandardOpenOption option = StandardOpenOption.DSYNC;
            $SwitchMap$java$nio$file$StandardOpenOption[ProcessFiles.dsyncOrdinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            StandardOpenOption option = StandardOpenOption.SYNC;
            $SwitchMap$java$nio$file$StandardOpenOption[ProcessFiles.syncOrdinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
