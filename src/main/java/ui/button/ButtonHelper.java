/*
 * Builds and updates the background of a MaterialButton. updateBackground creates a RippleDrawable
 * and installs it on the button. Its content is an InsetDrawable around a LayerDrawable of stroke
 * (index 0) and background (index 1) shape drawables, and shapeDrawable is its mask.
 * getShapeDrawable and getRippleLayer find those layers again, so updateShapeAppearance and
 * updateTint can change them without a rebuild. setInsetPadding changes the insets, rebuilds
 * unless updatingPadding is set, and shifts padding to match.
 */
package ui.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.U_2;

import com.google.android.material.button.MaterialButton;

import java.lang.reflect.Field;

import color.MaterialColors;
import ripple.RippleUtils;
import shape.ShapeAppearanceModel;
import shape.MaterialShapeDrawable;
import shape.ShapeLayer;

public final class ButtonHelper {
    public final MaterialButton button;

    @NonNull
    public ShapeAppearanceModel shapeAppearance;

    /**
     * Insets around the stroke and background layers inside the ripple; setInsetPadding keeps the
     * button's padding offset by the same amounts.
     */
    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;

    public int strokeWidth;

    /**
     * Copied into both shape drawables' state by updateBackground and updateTint.
     */
    public int cornerRadius;

    /**
     * Tint of the background layer; tintMode is applied only when non-null.
     */
    @Nullable
    public ColorStateList backgroundTint;

    @Nullable
    public PorterDuff.Mode tintMode;

    /**
     * Used as the fill color of the background layer, not as the ripple color.
     */
    @Nullable
    public ColorStateList rippleColor;

    /**
     * Sanitized by RippleUtils and used as the ripple color.
     */
    @Nullable
    public ColorStateList strokeColor;

    /**
     * Mask layer of the ripple, replaced on each updateBackground.
     */
    @Nullable
    public MaterialShapeDrawable shapeDrawable;

    /**
     * When true, the stroke layer is filled with the color resolved from attribute 2130968860
     * against the button; when false, with 0.
     */
    public boolean compatPadding = false;

    /**
     * While true, setInsetPadding changes insets and padding without rebuilding the background.
     */
    public boolean updatingPadding = false;

    public boolean toggled;

    public boolean flatStyle = false;

    /**
     * The drawable last installed on the button. The layer getters read from it, so they return
     * null before the first updateBackground.
     */
    public RippleDrawable rippleDrawable;

    public boolean cornersEnabled = true;

    /**
     * Applied to the background layer after each rebuild.
     */
    public int elevation;

    public ButtonHelper(MaterialButton button, @NonNull ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Returns layer 2 when the ripple has more than two layers, otherwise layer 1. It returns null
     * with fewer than two layers or no ripple. The ripple from updateBackground has a content and
     * a mask layer, so layer 1, the mask, is returned.
     */
    @Nullable
    public final ShapeLayer getRippleLayer() {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            if (rippleDrawable.getNumberOfLayers() > 2) {
                return (ShapeLayer) rippleDrawable.getDrawable(2);
            }
            return (ShapeLayer) rippleDrawable.getDrawable(1);
        }

        return null;
    }

    /**
     * Unwraps ripple layer 0, an InsetDrawable, to its LayerDrawable. It returns index 0, the
     * stroke, for true, or index 1, the background, for false. The casts assume the structure
     * updateBackground builds; any other layer 0 throws ClassCastException.
     */
    @Nullable
    public final MaterialShapeDrawable getShapeDrawable(boolean backgroundOrStroke) {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
                .getDrawable(!backgroundOrStroke ? 1 : 0);

        }
        return null;
    }

    /**
     * Updates the three shape layers in place. Layers that do not exist yet are skipped and pick
     * up the model at the next updateBackground.
     */
    public final void updateShapeAppearance(@NonNull ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        // Drawable
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
        }

        // Stroke Drawable
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
        }

        // Ripple Drawable (use the highest layer here)
        if (getRippleLayer() != null) {
            getRippleLayer().setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * Moves vertical padding by the change in inset, keeping start and end padding. With insetTop
     * 4, paddingTop 10 and a new top of 6, padding becomes 10 + 6 - 4 = 12.
     */
    public final void setInsetPadding(int top, int bottom) {
        Field field = U_2.a;
        int start = button.getPaddingStart();
        int paddingTop = button.getPaddingTop();
        int end = button.getPaddingEnd();
        int paddingBottom = button.getPaddingBottom();

        // Old insets are saved before they are overwritten because the padding shift needs the
        // difference.
        final int bottomBackup = this.insetBottom;

        final int topBackup = this.insetTop;

        // New insets are stored before updateBackground, which reads them into the InsetDrawable.
        this.insetBottom = bottom;
        this.insetTop = top;

        if (!updatingPadding) {
            updateBackground();
        }

        button.setPaddingRelative(
            start,
            top + paddingTop - topBackup,
            end,
            bottom + paddingBottom - bottomBackup
        );
    }

    /**
     * Replaces the whole background with fresh drawables built from the current fields. A change
     * to a field that only this method reads needs another call to take effect.
     */
    public final void updateBackground() {
        MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable(shapeAppearance);
        backgroundDrawable.initializeElevationOverlay(button.getContext());
        backgroundDrawable.setTintList(backgroundTint);
        if (tintMode != null) {
            backgroundDrawable.setTintMode(tintMode);
        }

        ColorStateList rippleColor = this.rippleColor;

        // cornerRadius is written straight into the drawable state, so invalidateSelf is needed to
        // redraw.
        backgroundDrawable.state.cornerRadius = this.cornerRadius;
        backgroundDrawable.invalidateSelf();

        // The fill is swapped and onStateChange called only when the ColorStateList is a different
        // object; the comparison is by reference.
        if (backgroundDrawable.state.fillColor != rippleColor) {
            backgroundDrawable.state.fillColor = rippleColor;
            backgroundDrawable.onStateChange(backgroundDrawable.getState());
        }

        MaterialShapeDrawable strokeDrawable = new MaterialShapeDrawable(shapeAppearance);
        // Stroke layer tint is 0; its color comes from the fill set below.
        strokeDrawable.setTint(0);

        float strokeCornerRadius = this.cornerRadius;
        @ColorInt int strokeColorInt = compatPadding ? MaterialColors.resolveColorAttr(
            2130968860, button) : 0;

        strokeDrawable.state.cornerRadius = strokeCornerRadius;
        strokeDrawable.invalidateSelf();

        ColorStateList strokeColorStateList = ColorStateList.valueOf(strokeColorInt);

        if (strokeDrawable.state.fillColor != strokeColorStateList) {
            strokeDrawable.state.fillColor = strokeColorStateList;
            strokeDrawable.onStateChange(strokeDrawable.getState());
        }

        shapeDrawable = new MaterialShapeDrawable(shapeAppearance);
        shapeDrawable.setTint(-1);

        ColorStateList sanitizedRippleColor = RippleUtils.sanitizeRippleColor(strokeColor);

        // Stroke comes first, so the background is drawn over it.
        Drawable[] layers = new Drawable[] {
            strokeDrawable, backgroundDrawable
        };

        InsetDrawable insetLayers = new InsetDrawable(new LayerDrawable(layers), insetLeft, insetTop, insetRight, insetBottom);

        this.rippleDrawable = new RippleDrawable(sanitizedRippleColor, insetLayers, shapeDrawable);
        button.setInternalBackground(this.rippleDrawable);

        // Reads the background layer back from the installed ripple, which is the
        // backgroundDrawable built above. It then sets elevation and the button's current drawable
        // state on it.
        MaterialShapeDrawable backgroundLayer = getShapeDrawable(false);
        if (backgroundLayer != null) {
            backgroundLayer.setElevation(elevation);
            backgroundLayer.setState(button.getDrawableState());
        }
    }

    /**
     * Updates corner radius and fill colors on the existing layers without rebuilding. It does
     * nothing before the first updateBackground, and the stroke is updated only when the
     * background layer exists.
     */
    public final void updateTint() {
        MaterialShapeDrawable backgroundDrawable = getShapeDrawable(false);
        MaterialShapeDrawable strokeDrawable = getShapeDrawable(true);

        if (backgroundDrawable != null) {
            ColorStateList rippleColor = this.rippleColor;

            backgroundDrawable.state.cornerRadius = this.cornerRadius;
            backgroundDrawable.invalidateSelf();

            if (backgroundDrawable.state.fillColor != rippleColor) {
                backgroundDrawable.state.fillColor = rippleColor;
                backgroundDrawable.onStateChange(backgroundDrawable.getState());
            }

            if (strokeDrawable != null) {
                float strokeCornerRadius = this.cornerRadius;
                @ColorInt int strokeColorInt = compatPadding ? MaterialColors.resolveColorAttr(
                    2130968860, button) : 0;

                strokeDrawable.state.cornerRadius = strokeCornerRadius;
                strokeDrawable.invalidateSelf();

                ColorStateList strokeColorStateList = ColorStateList.valueOf(strokeColorInt);

                if (strokeDrawable.state.fillColor != strokeColorStateList) {
                    strokeDrawable.state.fillColor = strokeColorStateList;
                    strokeDrawable.onStateChange(strokeDrawable.getState());
                }
            }
        }
    }
}
