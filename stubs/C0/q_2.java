// Stand-in for Media3 RTSP's client: its message channel.
package C0;

public class q_2 {
    public F_2 i;
}
