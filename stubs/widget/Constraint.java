// Stand-in for ConstraintLayout's constraints of one view: its id and the attributes of each part.
package widget;

import android.content.Context;
import android.util.AttributeSet;
import java.util.HashMap;
import java.util.Map;

public class Constraint {
    public int viewId = -1;
    public final Layout layout = new Layout();
    public final Transform transform = new Transform();
    public final Motion motion = new Motion();
    public final PropertySet propertySet = new PropertySet();
    /** CustomAttribute values by attribute name. */
    public final HashMap<String, String> customAttributes = new HashMap<>();

    /** Every attribute of the tag, by name. */
    static void readAll(AttributeSet attrs, Map<String, String> into) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // Values stay raw strings here; ConstraintLayout's readers parse each known attribute
            // into a typed field and skip the rest.
            into.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
        }
    }

    public static class Layout {
        /** 1 for a Barrier. */
        public int helperType;
        public boolean isGuideline;
        public final Map<String, String> attributes = new HashMap<>();

        public void readLayout(Context context, AttributeSet attrs) {
            readAll(attrs, attributes);
        }
    }

    public static class Transform {
        public final Map<String, String> attributes = new HashMap<>();

        public void readTransform(Context context, AttributeSet attrs) {
            readAll(attrs, attributes);
        }
    }

    public static class Motion {
        public final Map<String, String> attributes = new HashMap<>();

        public void readMotion(Context context, AttributeSet attrs) {
            readAll(attrs, attributes);
        }
    }

    public static class PropertySet {
        public final Map<String, String> attributes = new HashMap<>();

        public void readProperties(Context context, AttributeSet attrs) {
            readAll(attrs, attributes);
        }
    }
}
