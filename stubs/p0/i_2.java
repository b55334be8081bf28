// Stand-in for the player's listener-set event.
package p0;

public interface i_2 {
    void invoke(Object listener);
}
