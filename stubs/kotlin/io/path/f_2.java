// Stand-in for a Kotlin stdlib path switch helper: the ordinal of StandardOpenOption.WRITE.
package kotlin.io.path;

import java.nio.file.StandardOpenOption;

public class f_2 {
    public static int a() {
        return StandardOpenOption.WRITE.ordinal();
    }
}
