// Stand-in for AndroidX's window layout info: the display features.
package androidx.window.layout;

import java.util.List;

public class i_2 {
    public final List<Object> displayFeatures;

    public i_2(List<Object> displayFeatures) {
        this.displayFeatures = displayFeatures;
    }
}
