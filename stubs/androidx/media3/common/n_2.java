// Stand-in for Media3's format builder: the values a format is built from.
package androidx.media3.common;

public class n_2 {
    public int G = -1;
    public String n;
    public String k;
    public int F = -1;
}
