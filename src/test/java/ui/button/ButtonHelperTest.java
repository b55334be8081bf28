/*
 * Checks ButtonHelper, which builds a MaterialButton's background as a RippleDrawable over inset
 * layers that hold fill and stroke MaterialShapeDrawables. Later tint and shape updates change
 * those drawables in place, and inset changes shift the button's padding. A SavedState parcel
 * round trip for the checked flag is covered as well.
 */
package ui.button;

import static org.junit.Assert.*;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.RippleDrawable;
import android.os.Parcel;
import android.view.AbsSavedState;
import com.google.android.material.button.MaterialButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import shape.*;

@RunWith(RobolectricTestRunner.class)
public class ButtonHelperTest {
    final MaterialButton button = new MaterialButton(RuntimeEnvironment.getApplication());
    final ButtonHelper helper = new ButtonHelper(button, new ShapeAppearanceModel());

    /**
     * The top inset shows as the top padding of the ripple's first layer.
     */
    int insetTop() {
        Rect pad = new Rect();
        helper.rippleDrawable.getDrawable(0).getPadding(pad);
        return pad.top;
    }

    @Test
    public void backgroundIsARippleOverInsetLayersThatUpdatesChangeInPlace() {
        ShapeAppearanceModel model = new ShapeAppearanceModel();
        helper.updateTint();
        helper.updateShapeAppearance(model);
        // Before updateBackground there is no fill drawable, and the two update calls above run
        // without one.
        assertNull(helper.getShapeDrawable(false));
        helper.cornerRadius = 3;
        helper.rippleColor = ColorStateList.valueOf(0xFFFF0000);
        helper.strokeColor = ColorStateList.valueOf(0xFF00FF00);
        helper.elevation = 4;
        helper.insetTop = 6;
        helper.updateBackground();
        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        assertSame(helper.rippleDrawable, ripple);
        assertEquals(2, ripple.getNumberOfLayers());
        assertSame(helper.shapeDrawable, helper.getRippleLayer());
        assertEquals(6, insetTop());
        MaterialShapeDrawable fill = helper.getShapeDrawable(false);
        MaterialShapeDrawable stroke = helper.getShapeDrawable(true);
        assertEquals(3f, fill.state.cornerRadius, 0);
        assertSame(helper.rippleColor, fill.state.fillColor);
        assertEquals(4f, fill.elevation, 0);
        // The stroke layer's fill is transparent (0).
        assertEquals(0, stroke.state.fillColor.getDefaultColor());

        helper.cornerRadius = 5;
        helper.rippleColor = ColorStateList.valueOf(0xFF0000FF);
        // These update the existing fill in place: it is the same object with the new radius and
        // color, and all three drawables share the new model.
        helper.updateTint();
        helper.updateShapeAppearance(model);
        assertSame(fill, helper.getShapeDrawable(false));
        assertEquals(5f, fill.state.cornerRadius, 0);
        assertSame(helper.rippleColor, fill.state.fillColor);
        assertSame(model, fill.shapeAppearanceModel);
        assertSame(model, stroke.shapeAppearanceModel);
        assertSame(model, helper.shapeDrawable.shapeAppearanceModel);
    }

    @Test
    public void insetChangeShiftsPaddingAndRebuildsUnlessDeferred() {
        helper.insetTop = 6;
        helper.updateBackground();
        button.setPadding(0, 20, 0, 20);
        // The top inset grows from 6 to 10, so the top padding of 20 shifts by the difference to
        // 24 while the bottom stays 20, and the background is rebuilt with inset 10.
        helper.setInsetPadding(10, 0);
        assertEquals(24, button.getPaddingTop());
        assertEquals(20, button.getPaddingBottom());
        assertEquals(10, insetTop());
        RippleDrawable before = helper.rippleDrawable;
        // With updatingPadding set, the inset change from 10 to 4 still moves the top padding from
        // 24 to 18, but the background is not rebuilt.
        helper.updatingPadding = true;
        helper.setInsetPadding(4, 0);
        assertSame(before, helper.rippleDrawable);
        assertEquals(18, button.getPaddingTop());
    }

    @Test
    public void savedStateKeepsCheckedFlag() {
        SavedState state = new SavedState(AbsSavedState.EMPTY_STATE);
        state.checked = true;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts where writing began.
        parcel.setDataPosition(0);
        assertTrue(SavedState.CREATOR.createFromParcel(parcel).checked);
    }
}
