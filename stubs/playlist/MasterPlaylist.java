// Stand-in for the HLS multivariant playlist.
package playlist;

public class MasterPlaylist {
}
