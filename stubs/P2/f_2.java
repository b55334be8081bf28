// Stand-in for the player's decoder counters: dropped and rendered buffers.
package P2;

public class f_2 {
    public int h;
    public int f;
}
