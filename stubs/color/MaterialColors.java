// Stand-in for Material Components' color helper: resolves a theme color attribute.
package color;

import android.util.TypedValue;
import android.view.View;

public class MaterialColors {
    /** The color the view's theme gives attr, or 0 when the theme does not resolve it. */
    public static int resolveColorAttr(int attr, View view) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            // Material Components' MaterialColors.getColor throws IllegalArgumentException for an
            // attribute the theme does not resolve; this stub gives 0 instead.
            return 0;
        }
        if (value.resourceId != 0) {
            return view.getContext().getColor(value.resourceId);
        }
        return value.data;
    }
}
