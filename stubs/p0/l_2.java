// Stand-in for Media3's audio-track release listener.
package p0;

public interface l_2 {
    /** The audio track has been released. */
    void a();
}
