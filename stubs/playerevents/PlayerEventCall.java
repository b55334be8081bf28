// Stand-in for a player event sent to the analytics listeners; the kind says which.
package playerevents;

public class PlayerEventCall {
    public final int kind;

    public PlayerEventCall(int kind) {
        this.kind = kind;
    }
}
