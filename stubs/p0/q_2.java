// Stand-in for the player's parsable byte array under this name: the shared one.
package p0;

public class q_2 extends mediacommon.ParsableBytes {
    public q_2(byte[] data) {
        super(data);
    }
}
