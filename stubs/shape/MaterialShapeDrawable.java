// Stand-in for Material Components' shape drawable: a tinted fill with a stroke, drawn on its bounds.
package shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialShapeDrawable extends Drawable implements ShapeLayer {
    /** What the button helper writes into: cornerRadius holds the stroke width, fillColor the stroke color. */
    public static final class ShapeState {
        public float cornerRadius;
        public ColorStateList fillColor;
    }

    public final ShapeState state = new ShapeState();
    public ShapeAppearanceModel shapeAppearanceModel;
    public ColorStateList tint;
    public float elevation;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialShapeDrawable(ShapeAppearanceModel model) {
        this.shapeAppearanceModel = model;
        this.strokePaint.setStyle(Paint.Style.STROKE);
    }

    /** The stand-in draws no elevation overlay. */
    public void initializeElevationOverlay(Context context) {
    }

    public void setElevation(float elevation) {
        if (this.elevation != elevation) {
            this.elevation = elevation;
            invalidateSelf();
        }
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel model) {
        this.shapeAppearanceModel = model;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tint = tint;
        onStateChange(getState());
    }

    @Override
    public boolean isStateful() {
        return (this.tint != null && this.tint.isStateful())
                || (this.state.fillColor != null && this.state.fillColor.isStateful());
    }

    /** Picks the fill and stroke colors for the drawable state; true when either changed. */
    @Override
    public boolean onStateChange(int[] stateSet) {
        int fill = this.tint == null ? 0 : this.tint.getColorForState(stateSet, this.tint.getDefaultColor());
        int stroke = this.state.fillColor == null ? 0
                : this.state.fillColor.getColorForState(stateSet, this.state.fillColor.getDefaultColor());
        boolean changed = fill != this.fillPaint.getColor() || stroke != this.strokePaint.getColor();
        this.fillPaint.setColor(fill);
        this.strokePaint.setColor(stroke);
        if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Fills and strokes a plain rectangle on the bounds whatever the shape appearance model
        // holds, unlike Material's MaterialShapeDrawable, which draws the outline the
        // ShapeAppearanceModel describes.
        canvas.drawRect(bounds, this.fillPaint);
        if (this.state.cornerRadius > 0) {
            this.strokePaint.setStrokeWidth(this.state.cornerRadius);
            canvas.drawRect(bounds, this.strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.fillPaint.setAlpha(alpha);
        this.strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
        this.strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
