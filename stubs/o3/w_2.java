// Stand-in for ExoPlayer 2's media period id.
package o3;

public class w_2 {
    /** The uid of the timeline period this id points at. */
    public Object periodUid;
}
