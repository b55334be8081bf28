// Stand-in for a player listener event; the code names the callback (16 is seek started).
package app.events;

public final class EventCallback {
    public final int eventCode;

    public EventCallback(int eventCode) {
        this.eventCode = eventCode;
    }
}
