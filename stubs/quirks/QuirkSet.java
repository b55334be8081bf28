// Stand-in for CameraX's device quirk list: the tree's quirk list (CuePointList) holding this device's quirks.
package quirks;

import app.cue.CuePointList;
import java.util.ArrayList;

public class QuirkSet {
    /** This device's quirks; the stand-in device has none. */
    public static final QuirkSet DEVICE = new QuirkSet();

    private final CuePointList quirks = new CuePointList(new ArrayList());

    /** The quirk of exactly this class, or null. */
    public <T> T get(Class<T> type) {
        return type.cast(quirks.getInstanceOf(type));
    }
}
