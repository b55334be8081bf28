// Stand-in for the HLS media playlist.
package playlist;

public class MediaPlaylist {
}
