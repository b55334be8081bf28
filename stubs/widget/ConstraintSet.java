// Stand-in for ConstraintLayout's constraint set: constraints by view id.
package widget;

import android.content.Context;
import android.util.AttributeSet;
import java.util.HashMap;

public class ConstraintSet {
    public final HashMap<Integer, Constraint> constraints = new HashMap<>();

    /** A constraint for the tag's view (its id attribute) with the tag's attributes as its layout. */
    public static Constraint createConstraint(Context context, AttributeSet attrs) {
        Constraint constraint = new Constraint();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("id".equals(attrs.getAttributeName(i))) {
                constraint.viewId = attrs.getAttributeResourceValue(i, -1);
            }
        }
        // Only layout is filled; ConstraintLayout fills transform, motion and properties too.
        constraint.layout.readLayout(context, attrs);
        return constraint;
    }
}
