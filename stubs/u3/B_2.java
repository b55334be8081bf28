// Stand-in for ExoPlayer 2 RTSP's interleaved binary data listener.
package u3;

public class B_2 {
}
