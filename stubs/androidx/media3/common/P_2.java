// Stand-in for Media3's track group: its track count.
package androidx.media3.common;

public class P_2 {
    public int a;
}
