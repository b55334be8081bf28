/*
 * Checks CuePointList in three uses: a cue timeline where the latest-starting cue rules each
 * instant, a list searched by type, and a header builder. Each test builds its own instance, from
 * an int or from a list, so nothing is shared between tests.
 */
package app.cue;

import static org.junit.Assert.*;

import androidx.camera.core.impl.J_2;
import app.conversion.ConversionEntry;
import app.handler.TypeHandler;
import app.registry.HandlerEntry;
import app.timing.TimedCues;
import com.google.common.collect.ImmutableList;
import java.util.*;
import org.junit.Test;

public class CuePointListTest {
    /**
     * One above Long.MIN_VALUE; as an end time it leaves a cue open, and it is the answer when no
     * earlier cue point exists, while Long.MIN_VALUE means nothing lies later.
     */
    private static final long UNSET = -9223372036854775807L;

    private static TimedCues cue(String text, long startUs, long endUs) {
        return new TimedCues(ImmutableList.of(text), startUs, endUs);
    }

    @Test public void lastStartedCueWins() {
        CuePointList l = new CuePointList(0);
        // The expected booleans match whether the new cue rules at the passed time: A covers 3, C
        // starts after 3, and B covers 12.
        assertTrue(l.addCue(cue("A", 0, 5), 3));
        assertFalse(l.addCue(cue("C", 20, UNSET), 3));
        assertTrue(l.addCue(cue("B", 10, 15), 12));
        assertEquals(ImmutableList.of("A"), l.getCueTextAt(3));
        assertTrue(l.getCueTextAt(7).isEmpty());
        assertEquals(ImmutableList.of("C"), l.getCueTextAt(99));
        // Next points are strictly after the query, and nothing follows 25 because C never ends;
        // previous points include the query, so 10 returns 10.
        assertEquals(0, l.getNextCueTimeUs(-1));
        assertEquals(5, l.getNextCueTimeUs(3));
        assertEquals(Long.MIN_VALUE, l.getNextCueTimeUs(25));
        assertEquals(UNSET, l.getPreviousCueTimeUs(-1));
        assertEquals(0, l.getPreviousCueTimeUs(3));
        assertEquals(5, l.getPreviousCueTimeUs(7));
        assertEquals(10, l.getPreviousCueTimeUs(10));
        assertEquals(20, l.getPreviousCueTimeUs(25));
        l.removeCuesBefore(12);
        assertEquals(2, l.cuePoints.size());
        l.removeCuesBefore(17);
        assertEquals(1, l.cuePoints.size());
        assertThrows(IllegalArgumentException.class, () -> l.addCue(cue("", UNSET, 1), 0));
        l.clear();
        assertEquals(Long.MIN_VALUE, l.getNextCueTimeUs(0));
        CuePointList open = new CuePointList(0);
        open.addCue(cue("D", 0, 8), 0);
        // E starts before D and never ends, so D still rules from 0, and its end 8 is the answer
        // both ahead of 3 and behind 9.
        assertFalse(open.addCue(cue("E", -5, UNSET), 0));
        assertEquals(8, open.getNextCueTimeUs(3));
        assertEquals(8, open.getPreviousCueTimeUs(9));
    }

    interface Quirk extends J_2 {}
    static class Q1 implements Quirk {}
    static class Q2 extends Q1 {}

    private static CuePointList list(Object... items) {
        return new CuePointList(new ArrayList<>(Arrays.asList(items)));
    }

    @Test public void registriesLookUpByType() {
        Q2 q2 = new Q2();
        CuePointList quirks = list(q2);
        // Subtypes count here, but getInstanceOf wants the exact class, so Q1 finds nothing even
        // though Q2 extends it.
        assertTrue(quirks.containsInstanceOf(Quirk.class));
        assertFalse(quirks.containsInstanceOf(String.class));
        assertSame(q2, quirks.getInstanceOf(Q2.class));
        assertNull(quirks.getInstanceOf(Q1.class));

        TypeHandler numbers = new TypeHandler() {}, any = new TypeHandler() {};
        CuePointList handlers = list(new HandlerEntry(Number.class, numbers), new HandlerEntry(Object.class, any));
        // Entries are tried in list order, so Integer stops at Number before it reaches Object.
        assertSame(numbers, handlers.getHandler(Integer.class));
        assertSame(any, handlers.getHandler(String.class));

        CuePointList conversions = list(new ConversionEntry(Number.class, String.class),
                new ConversionEntry(Integer.class, StringBuilder.class), new ConversionEntry(Integer.class, String.class));
        // The entries give String, StringBuilder and String again, which come back once each in
        // first-seen order; since Integer already is a Number, asking for Number yields only
        // Number.
        assertEquals(Arrays.asList(String.class, StringBuilder.class), conversions.getInstancesOf(Integer.class, CharSequence.class));
        assertEquals(Collections.singletonList(Number.class), conversions.getInstancesOf(Integer.class, Number.class));
    }

    @Test public void headersAreTrimmedAndRemovedIgnoringCase() {
        CuePointList hdr = new CuePointList(6);
        hdr.addHeader("A", " x ");
        hdr.addHeader("b", "y\t");
        hdr.addHeader("a", "z");
        // Values lose surrounding spaces and tabs, while names keep their case and insertion
        // order.
        assertArrayEquals(new String[] {"A", "x", "b", "y", "a", "z"}, hdr.buildHeaders().namesAndValues);
        // Both A and a go, so the name match ignores case.
        hdr.removeHeaders("a");
        assertArrayEquals(new String[] {"b", "y"}, hdr.buildHeaders().namesAndValues);
    }
}
