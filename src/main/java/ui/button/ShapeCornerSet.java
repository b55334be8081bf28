/*
 * Immutable set of four CornerSize values for a shape's corners.
 */
package ui.button;

import shape.AbsoluteCornerSize;
import shape.CornerSize;

public final class ShapeCornerSet {
    public final CornerSize topLeft;
    public final CornerSize topRight;
    public final CornerSize bottomRight;
    public final CornerSize bottomLeft;

    /**
     * Shared absolute corner size of 0.
     */
    public static final AbsoluteCornerSize ZERO_CORNER = new AbsoluteCornerSize(0f);

    /**
     * Parameters run topLeft, bottomLeft, topRight, bottomRight, which differs from the field
     * order, so callers must pass bottomLeft second.
     */
    public ShapeCornerSet(CornerSize topLeft, CornerSize bottomLeft, CornerSize topRight, CornerSize bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }
}
