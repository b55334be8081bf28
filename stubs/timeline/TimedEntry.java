// Stand-in for the player's subtitle cue; EMPTY marks an event time that carries no cue.
package timeline;

public class TimedEntry {
    public static final TimedEntry EMPTY = new TimedEntry("");

    public final CharSequence text;

    public TimedEntry(CharSequence text) {
        this.text = text;
    }
}
