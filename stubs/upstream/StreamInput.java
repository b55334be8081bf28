// Stand-in for the player's loadable input stream.
package upstream;

public class StreamInput {
}
