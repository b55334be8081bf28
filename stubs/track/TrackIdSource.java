// Stand-in for the player's track-id generator.
package track;

public class TrackIdSource {
}
