// Stand-in for Media3 RTSP's interleaved binary data listener.
package C0;

public class P_2 {
}
