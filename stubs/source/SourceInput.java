// Stand-in for the player's loadable input stream under the name the filtering parser uses.
package source;

public class SourceInput extends upstream.StreamInput {
    public SourceInput(java.io.InputStream stream) {
        super(stream);
    }
}
