// Stand-in for Media3 RTSP's load info: the transport chosen and the period it belongs to.
package C0;

public class v_2 {
    public String c;
    public y d;
}
