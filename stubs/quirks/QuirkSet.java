// Stand-in for CameraX's device quirk list.
package quirks;

import java.util.ArrayList;
import java.util.List;

public class QuirkSet {
    /** This device's quirks; the stand-in device has none. */
    public static final QuirkSet DEVICE = new QuirkSet(new ArrayList<>());

    public final List<Object> quirks;

    public QuirkSet(List<Object> quirks) {
        this.quirks = quirks;
    }

    /** The first quirk of the class, or null. */
    public <T> T get(Class<T> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
