// Stand-in for the player's parsable byte array.
package p0;

public class q_2 {
}
