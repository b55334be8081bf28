// Stand-in for the player's array of track groups.
package source;

public class GroupArray {
}
