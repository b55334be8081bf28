// Stand-in for Media3's playback-stats tracker: the fatal error, dropped frames, video frames and the last data type.
package s0;

import androidx.media3.common.PlaybackException;

public class g_2 {
    public PlaybackException o;
    public long y;
    public long z;
    public int w;
}
