// Stand-in for Media3's player listener adapter: the analytics collector it feeds.
package androidx.media3.exoplayer;

public class T {
    public s0.c_2 c;
}
