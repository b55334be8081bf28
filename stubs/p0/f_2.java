// Stand-in for the player's consumer.
package p0;

public interface f_2 {
    void accept(Object value);
}
