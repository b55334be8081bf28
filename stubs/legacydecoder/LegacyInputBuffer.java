// Stand-in for ExoPlayer 2's decoder input buffer: the Media3 one under the legacy name.
package legacydecoder;

public class LegacyInputBuffer extends decoder.InputBuffer {
}
