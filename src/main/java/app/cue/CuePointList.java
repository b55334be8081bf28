/*
 * Keeps one ArrayList that different methods read as different element kinds: TimedCues ordered by
 * start time for the CueTimeline methods, HandlerEntry or ConversionEntry records for class
 * lookups, J_2 instances for type searches, and alternating header names and values handed to o_2.
 * Each method casts elements to its own kind, so an instance works only with the methods that
 * match what was stored in it. The timeline methods rely on the start-time order that addCue
 * keeps, and they share indexOfCueAfter to find the latest cue that has started.
 */
package app.cue;

import androidx.camera.core.impl.J_2;
import app.conversion.ConversionEntry;
import app.handler.TypeHandler;
import app.registry.HandlerEntry;
import app.timing.TimedCues;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.text.StringsKt;
import okhttp3.o_2;

public final class CuePointList implements CueTimeline {
    /**
     * Elements are cast on every read, so an element of the wrong kind fails with
     * ClassCastException only when a method reaches it.
     */
    public final ArrayList cuePoints;

    /**
     * Copies the given list, so later changes to the caller's list are not seen here.
     */
    public CuePointList(ArrayList list) {
        this.cuePoints = new ArrayList(list);
    }

    public CuePointList(int capacity) {
        // A capacity of 6 presizes the list to 20 slots; any other value gets a default ArrayList.
        if (capacity != 6) {
            this.cuePoints = new ArrayList();
        } else {
            this.cuePoints = new ArrayList(20);
        }
    }

    @Override
    public void clear() {
        this.cuePoints.clear();
    }

    public boolean containsInstanceOf(Class cls) {
        // Matches subclasses of cls as well, unlike getInstanceOf, which wants the exact class.
        Iterator it = this.cuePoints.iterator();
        while (it.hasNext()) {
            if (cls.isAssignableFrom(((J_2) it.next()).getClass())) {
                return true;
            }
        }
        return false;
    }

    public synchronized TypeHandler getHandler(Class cls) {
        // Returns the handler of the first entry whose type is cls or a supertype of it, so list
        // order decides between overlapping entries; null when none match.
        int size = this.cuePoints.size();
        for (int i = 0; i < size; i++) {
            HandlerEntry entry = (HandlerEntry) this.cuePoints.get(i);
            if (entry.type.isAssignableFrom(cls)) {
                return entry.handler;
            }
        }
        return null;
    }

    public J_2 getInstanceOf(Class cls) {
        // Only an exact runtime class match counts; a subclass instance is skipped.
        Iterator it = this.cuePoints.iterator();
        while (it.hasNext()) {
            J_2 instance = (J_2) it.next();
            if (instance.getClass() == cls) {
                return instance;
            }
        }
        return null;
    }

    public int indexOfCueAfter(long timeUs) {
        // Linear scan for the first cue starting strictly after timeUs. Example with starts [0,
        // 100, 200]: timeUs 100 gives 2, timeUs 250 gives 3 (the size), timeUs -5 gives 0.
        for (int i = 0; i < this.cuePoints.size(); i++) {
            if (timeUs < ((TimedCues) this.cuePoints.get(i)).startTimeUs) {
                return i;
            }
        }
        return this.cuePoints.size();
    }

    public synchronized ArrayList getInstancesOf(Class cls, Class targetClass) {
        ArrayList classes = new ArrayList();
        // When targetClass already accepts cls, the list holds only targetClass and the entries
        // are not scanned; otherwise each matching toClass is added once, in entry order.
        if (targetClass.isAssignableFrom(cls)) {
            classes.add(targetClass);
        } else {
            for (ConversionEntry entry : (ArrayList<ConversionEntry>) this.cuePoints) {
                if (entry.fromClass.isAssignableFrom(cls) && targetClass.isAssignableFrom(entry.toClass) && !classes.contains(entry.toClass)) {
                    classes.add(entry.toClass);
                }
            }
        }
        return classes;
    }

    // -9223372036854775807L marks an end time that is not set.
    @Override
    public long getNextCueTimeUs(long timeUs) {
        // Finds the next time the shown cue changes: the next start, or the earlier end of the cue
        // before it. With cues [0..50] and [100..200], timeUs 30 gives 50, 60 gives 100, 150 gives
        // 200 from the last cue, and 250 gives Long.MIN_VALUE.
        if (this.cuePoints.isEmpty()) {
            return Long.MIN_VALUE;
        }
        long firstStartUs = ((TimedCues) this.cuePoints.get(0)).startTimeUs;
        if (timeUs < firstStartUs) {
            return ((TimedCues) this.cuePoints.get(0)).startTimeUs;
        }
        for (int i = 1; i < this.cuePoints.size(); i++) {
            long startUs = ((TimedCues) this.cuePoints.get(i)).startTimeUs;
            if (timeUs < startUs) {
                long previousEndUs = ((TimedCues) this.cuePoints.get(i - 1)).endTimeUs;
                if (previousEndUs != -9223372036854775807L && previousEndUs > timeUs && previousEndUs < startUs) {
                    return previousEndUs;
                }
                return startUs;
            }
        }
        long lastEndUs = ((TimedCues) Iterables.getLast(this.cuePoints)).endTimeUs;
        if (lastEndUs != -9223372036854775807L && timeUs < lastEndUs) {
            return lastEndUs;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public long getPreviousCueTimeUs(long timeUs) {
        // Finds the latest change time at or before timeUs. With cues [0..50] and [100..200],
        // timeUs 30 gives 0, 70 gives 50, 100 gives 100, 150 gives 100, 250 gives 200. Empty lists
        // and times before the first start return the unset value.
        if (!this.cuePoints.isEmpty() && timeUs >= ((TimedCues) this.cuePoints.get(0)).startTimeUs) {
            for (int i = 1; i < this.cuePoints.size(); i++) {
                long startUs = ((TimedCues) this.cuePoints.get(i)).startTimeUs;
                if (timeUs == startUs) {
                    return startUs;
                }
                if (timeUs < startUs) {
                    long previousEndUs = ((TimedCues) this.cuePoints.get(i - 1)).endTimeUs;
                    if (previousEndUs != -9223372036854775807L && previousEndUs <= timeUs) {
                        return previousEndUs;
                    }
                    return ((TimedCues) this.cuePoints.get(i - 1)).startTimeUs;
                }
            }
            long lastEndUs = ((TimedCues) Iterables.getLast(this.cuePoints)).endTimeUs;
            return (lastEndUs == -9223372036854775807L || timeUs < lastEndUs) ? ((TimedCues) Iterables.getLast(this.cuePoints)).startTimeUs : ((TimedCues) Iterables.getLast(this.cuePoints)).endTimeUs;
        }
        return -9223372036854775807L;
    }

    @Override
    public ImmutableList getCueTextAt(long timeUs) {
        // Only the latest started cue is looked at, so an earlier cue that overlaps it in time is
        // not returned.
        int index = indexOfCueAfter(timeUs);
        if (index == 0) {
            return ImmutableList.of();
        }
        TimedCues cue = (TimedCues) this.cuePoints.get(index - 1);
        long endUs = cue.endTimeUs;
        if (endUs != -9223372036854775807L && timeUs >= endUs) {
            return ImmutableList.of();
        }
        return cue.cues;
    }

    @Override
    public void removeCuesBefore(long timeUs) {
        // With cues [0..50] and [100..200], timeUs 150 removes only the first cue, while 250
        // removes both, since the second has ended.
        int index = indexOfCueAfter(timeUs);
        if (index == 0) {
            return;
        }
        ArrayList cues = this.cuePoints;
        long endUs = ((TimedCues) cues.get(index - 1)).endTimeUs;
        // The last started cue is kept while it may still be showing.
        if (endUs == -9223372036854775807L || endUs >= timeUs) {
            index--;
        }
        cues.subList(0, index).clear();
    }

    @Override
    public boolean addCue(TimedCues cue, long timeUs) {
        long startUs = cue.startTimeUs;
        // Checks that the start is set; otherwise it throws IllegalArgumentException.
        Preconditions.checkArgument(startUs != -9223372036854775807L);
        // True when the new cue's own range covers timeUs; the loop below may clear it.
        boolean shownNow = startUs <= timeUs && (cue.endTimeUs == -9223372036854775807L || timeUs < cue.endTimeUs);
        // Walks from the end and inserts after the last cue with a start no later than the new
        // one, so cues with equal starts keep their insertion order.
        for (int i = this.cuePoints.size() - 1; i >= 0; i--) {
            if (startUs >= ((TimedCues) this.cuePoints.get(i)).startTimeUs) {
                this.cuePoints.add(i + 1, cue);
                return shownNow;
            }
            // A later-starting cue that has already begun at timeUs hides the new one. Example:
            // with a cue at 100, adding start 50 at timeUs 120 inserts at index 0 and returns
            // false.
            shownNow = ((TimedCues) this.cuePoints.get(i)).startTimeUs <= timeUs ? false : shownNow;
        }
        this.cuePoints.add(0, cue);
        return shownNow;
    }

    public void addHeader(String name, String value) {
        // Name and trimmed value sit at consecutive indices, so names are at even indices and
        // values at odd ones.
        this.cuePoints.add(name);
        this.cuePoints.add(StringsKt.trim(value).toString());
    }

    public void removeHeaders(String name) {
        // Matches names case-insensitively. Both removes use index i because the value shifts into
        // the name's slot; i -= 2 makes the next pass check the pair that moved into i.
        for (int i = 0; i < this.cuePoints.size(); i += 2) {
            if (name.equalsIgnoreCase((String) this.cuePoints.get(i))) {
                this.cuePoints.remove(i);
                this.cuePoints.remove(i);
                i -= 2;
            }
        }
    }

    public o_2 buildHeaders() {
        ArrayList arrayList = this.cuePoints;
        // Passes the alternating names and values as one flat String array.
        return new o_2((String[]) arrayList.toArray(new String[arrayList.size()]));
    }
}
