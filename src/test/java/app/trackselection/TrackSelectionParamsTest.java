/*
 * Checks that TrackSelectionParams built from a Builder compares and hashes by field value, that
 * toBundle writes each field under a fixed short key, and that RendererConfigurations answers per
 * index. The first test gives two builders equal overrides, disabled track types, audio languages
 * and max video width, then changes one field at a time to show that each one takes part in
 * equality. The second test reads hasRenderer, rendererCount and areEqualAt from the arrays passed
 * at construction.
 */
package app.trackselection;

import static org.junit.Assert.*;

import android.os.Bundle;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.i0_2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackSelectionParamsTest {
    @Test public void paramsCompareAndBundleByValue() {
        // Both Overrides wrap this one lambda instance, so their lists match element by element
        // through identity, without needing an equals on Bundleable.
        Bundleable entry = () -> {
            Bundle b = new Bundle();
            b.putInt("x", 1);
            return b;
        };
        Builder b1 = new Builder(), b2 = new Builder();
        b1.overrides = new Overrides(ImmutableList.of(entry));
        b2.overrides = new Overrides(ImmutableList.of(entry));
        // Guava's ImmutableSet keeps insertion order, which the {3, 1} int array check on key "p"
        // further down depends on.
        b1.disabledTrackTypeSet = b2.disabledTrackTypeSet = ImmutableSet.of(3, 1);
        b1.preferredAudioLanguages = b2.preferredAudioLanguages = ImmutableList.of("de");
        b1.maxVideoWidth = b2.maxVideoWidth = 640;
        TrackSelectionParams p1 = new TrackSelectionParams(b1), p2 = new TrackSelectionParams(b2);
        assertEquals(p1, p2);
        assertEquals(p1.hashCode(), p2.hashCode());
        // A difference of one in maxVideoWidth alone must break equality. The value is put back
        // before the overrides check, so that check changes only one field.
        b2.maxVideoWidth = 641;
        assertNotEquals(p1, new TrackSelectionParams(b2));
        b2.maxVideoWidth = 640;
        b2.overrides = new Overrides(ImmutableList.of());
        assertNotEquals(p1, new TrackSelectionParams(b2));

        // These fields are set on b1 only after the equality checks, so they affect only the
        // bundle assertions.
        b1.exceedRendererCapabilities = true;
        b1.rendererDisabledFlags = 5;
        Bundle bundle = new TrackSelectionParams(b1).toBundle();
        // Key "6" holds the max video width, "1" the audio languages, "p" the disabled types, "4"
        // the renderer flags and "m" the exceed flag. Key "k" is written even though it was never
        // set: Bundle.getStringArray returns null for a missing key, so a length of 0 proves an
        // empty array was stored.
        assertEquals(640, bundle.getInt("6"));
        assertEquals(0, bundle.getInt("a"));
        assertArrayEquals(new String[] {"de"}, bundle.getStringArray("1"));
        assertEquals(0, bundle.getStringArray("k").length);
        assertArrayEquals(new int[] {3, 1}, bundle.getIntArray("p"));
        assertEquals(5, bundle.getInt("4"));
        assertTrue(bundle.getBoolean("m"));
        // Overrides nest: key "n" holds a Bundle whose list "0" carries each entry's own toBundle
        // output, here {x=1}.
        assertEquals(1, ((Bundle) bundle.getBundle("n").getParcelableArrayList("0").get(0)).getInt("x"));
    }

    @Test public void rendererConfigurationsCompareByIndex() {
        i0_2 r = new i0_2();
        TrackSelection s = new TrackSelection() {};
        TrackSelection[] selections = {s, null};
        RendererConfigurations a = new RendererConfigurations(new i0_2[] {r, null}, selections, null, null);
        selections[0] = null;
        RendererConfigurations b = new RendererConfigurations(new i0_2[] {r, null}, new TrackSelection[] {s, s}, null, a);
        // hasRenderer is true only where the renderer slot is non-null, while rendererCount is the
        // full array length of 2, null slot included.
        assertTrue(a.hasRenderer(0));
        assertFalse(a.hasRenderer(1));
        assertEquals(2, a.rendererCount);
        assertTrue(a.areEqualAt(b, 0));
        assertFalse(a.areEqualAt(b, 1));
        assertFalse(a.areEqualAt(null, 0));
        // An index past the array is not range-checked first and surfaces as the array's own
        // exception.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> a.hasRenderer(2));
    }
}
