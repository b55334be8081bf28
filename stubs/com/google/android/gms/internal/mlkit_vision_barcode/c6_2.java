// Stand-in for the log pruner: deletes the <time>.jlog files older than a cutoff.
package com.google.android.gms.internal.mlkit_vision_barcode;

import java.io.File;

public class c6_2 {
    /** Deletes the files in dir named <millis>.jlog whose time is before cutoffMillis. */
    public static void a(long cutoffMillis, String dir) {
        if (dir == null) {
            return;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            if (!name.endsWith(".jlog")) {
                continue;
            }
            try {
                if (Long.parseLong(name.substring(0, name.length() - 5)) < cutoffMillis) {
                    f.delete();
                }
            } catch (NumberFormatException e) {
                // not a log file of the writer
            }
        }
    }
}
