// Stand-in for the player's codec adapter factory.
package codec;

import java.io.IOException;

public interface CodecAdapterFactory {
    AsyncCodecAdapter createAdapter(CodecConfig config) throws IOException;
}
