// Stand-in for a player event sent to the analytics listeners: the analytics event under the name the player uses.
package playerevents;

public class PlayerEventCall extends analytics.EventCall {
    public PlayerEventCall(int kind) {
        super(kind);
    }
}
