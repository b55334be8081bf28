/*
 * Robolectric tests that pin down static Utils helpers: string building order and how null is
 * printed, preference key creation and argument checks, list and builder helpers on U_2 and n_2
 * values, and two arithmetic helpers. Each test calls Utils directly and compares the results, so
 * no state is shared between tests.
 */
package app.dispatch;

import static org.junit.Assert.*;

import androidx.camera.core.impl.U_2;
import androidx.media3.common.n_2;
import androidx.media3.common.o_2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void stringBuildersAppendInTheirOrder() {
        // Each builder helper appends its arguments in call order. The int arguments come first in
        // the parameter list but land after the first string: (1, 2, "a", "x", "y") gives "a1x2y".
        assertEquals("key_a_b", Utils.concatFour("key_", "a", "_", "b"));
        assertEquals("a1x2y", Utils.newBuilderChain(1, 2, "a", "x", "y").toString());
        assertEquals("a1x2", Utils.buildString4(1, 2, "a", "x"));
        assertEquals("a1x2y", Utils.buildString5(1, 2, "a", "x", "y"));
        // Null arguments are appended as the text "null"; they are neither skipped nor rejected.
        assertEquals("pk:tnull", Utils.builderQuad("p", "k", ":", "t", null).toString());
        assertEquals("nullb", Utils.newBuilderPair(null, "b").toString());
        assertEquals("x class java.lang.String", Utils.appendClassName(String.class, "x "));
        assertEquals("abnull", Utils.concatThree("a", "b", null));
        assertEquals("f null!", Utils.appendFragment("f ", null, "!"));
        assertEquals("ab", Utils.concatStrings("a", "b"));
        assertEquals("anull", Utils.concat2("a", null));
        // The same builder b is reused by the next five calls, so each expected string includes
        // everything appended before it. The helpers change b and return its current text.
        StringBuilder b = new StringBuilder("<");
        assertEquals("<1s", Utils.appendIntAndGet(b, 1, "s"));
        assertEquals("<1sxy", Utils.appendStringsAndGet(b, "x", "y"));
        assertEquals("<1sxy2c", Utils.appendCharAndGet(b, 2, 'c'));
        assertEquals("<1sxy2c3L", Utils.appendLongAndGet(b, 3L, "L"));
        Utils.appendAll(b, 4, "-", 5, ">");
        assertEquals("<1sxy2c3L4-5>", b.toString());
    }

    @Test
    public void preferenceKeyAndChecks() {
        assertEquals("x", Utils.createPreferenceKey("k", "name", "x").name);
        // A null first argument must fail with a NullPointerException whose message names the
        // "name" parameter.
        NullPointerException e = assertThrows(NullPointerException.class, () -> Utils.createPreferenceKey(null, "name", "x"));
        assertTrue(e.getMessage(), e.getMessage().contains("name"));
        // Zero and positive values pass. A negative value in the first or last position throws
        // IllegalArgumentException.
        Utils.checkValues(0, 1, 2, 3, 4);
        assertThrows(IllegalArgumentException.class, () -> Utils.checkValues(0, 1, 2, 3, -4));
        assertThrows(IllegalArgumentException.class, () -> Utils.checkValues(-1, 1, 2, 3, 4));
    }

    @Test
    public void surfaceCombinationsAndFormats() {
        ArrayList<U_2> list = new ArrayList<>();
        U_2 first = new U_2();
        // addAndCreate puts the given U_2 into the list and returns a different instance.
        U_2 next = Utils.addAndCreate(list, first);
        assertEquals(List.of(first), list);
        assertNotSame(first, next);
        Utils.addSurfaceConfig(null, null, 7L, next);
        assertEquals(7L, next.configs.get(0).streamUseCase);
        n_2 builder = new n_2();
        builder.n = "audio/mp4a-latm";
        builder.G = 44100;
        List<o_2> sink = new ArrayList<>();
        Utils.dispatchEvent(builder, sink::add);
        assertEquals("audio/mp4a-latm", sink.get(0).n);
        assertEquals(44100, sink.get(0).G);
    }

    @Test
    public void arithmeticHelpers() {
        // The expected 8 comes from the inputs 5, 3, 2 and 1. A zero third argument raises
        // ArithmeticException instead of returning a value.
        assertEquals(8, Utils.scaleAndOffset(5, 3, 2, 1));
        assertThrows(ArithmeticException.class, () -> Utils.scaleAndOffset(5, 3, 0, 1));
        assertEquals(3038, Utils.hashCombine(1, 31, "a"));
    }
}
