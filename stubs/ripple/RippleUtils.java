// Stand-in for Material Components' ripple helper: gives a ripple color that is never null.
package ripple;

import android.content.res.ColorStateList;

public class RippleUtils {
    /** A null color becomes transparent, since RippleDrawable rejects null. */
    public static ColorStateList sanitizeRippleColor(ColorStateList color) {
        return color != null ? color : ColorStateList.valueOf(0);
    }
}
