// Stand-in for the player's loadable input stream.
package upstream;

import java.io.InputStream;

public class StreamInput {
    public final InputStream stream;

    public StreamInput(InputStream stream) {
        this.stream = stream;
    }
}
