// Stand-in for the player's audio output capabilities: the supported encodings and the channel limit.
package audio;

import java.util.Arrays;

public final class OutputCapabilities {
    public final int[] encodings;
    public final int maxChannelCount;

    public OutputCapabilities(int[] encodings, int maxChannelCount) {
        this.encodings = encodings.clone();
        Arrays.sort(this.encodings);
        this.maxChannelCount = maxChannelCount;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OutputCapabilities)) {
            return false;
        }
        OutputCapabilities that = (OutputCapabilities) other;
        return maxChannelCount == that.maxChannelCount && Arrays.equals(encodings, that.encodings);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(encodings) + maxChannelCount;
    }
}
