// Stand-in for Media3's media period id.
package androidx.media3.exoplayer.source;

public class A_2 {
    /** The uid of the timeline period this id points at. */
    public Object periodUid;
}
