// Stand-in for a player event message: its code.
package event;

public class PlayerEvent {
    public final int code;

    public PlayerEvent(int code) {
        this.code = code;
    }
}
