// Stand-in for the player's SEI reader: its outputs.
package u1;

public class w_2 {
    public Object[] c = new Object[0];
}
