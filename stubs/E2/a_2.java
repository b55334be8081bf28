// Stand-in for the analytics period-queue tracker shared by Media3 and ExoPlayer 2.
package E2;

import com.google.common.collect.ImmutableList;

public class a_2 {
    /** The current timeline period. */
    public Object b;
    /** The queued period ids. */
    public Object c;
    /** The period id playing now. */
    public Object e;
    /** The first queued period id. */
    public Object f;
    /** The reading period id. */
    public Object g;
    /** The timeline the periods were last refreshed against. */
    public Object timeline;

    /** Media3: the queued period id that is playing now, or null. */
    public static androidx.media3.exoplayer.source.A_2 g(androidx.media3.exoplayer.D_2 player,
            ImmutableList<androidx.media3.exoplayer.source.A_2> queue,
            androidx.media3.exoplayer.source.A_2 playing, androidx.media3.common.M_2 period) {
        // Unlike the analytics collector's tracker, which also matches the ad group, ad index and
        // content period through the timeline, g and h here match on the period uid alone and
        // ignore period.
        Object uid = player.currentPeriodUid;
        for (androidx.media3.exoplayer.source.A_2 id : queue) {
            if (uid != null && uid.equals(id.periodUid)) {
                return id;
            }
        }
        return queue.isEmpty() && playing != null && uid != null && uid.equals(playing.periodUid) ? playing : null;
    }

    /** ExoPlayer 2: the queued period id that is playing now, or null. */
    public static o3.w_2 h(com.google.android.exoplayer2.v_2 player, ImmutableList<o3.w_2> queue,
            o3.w_2 playing, com.google.android.exoplayer2.o0_2 period) {
        Object uid = player.currentPeriodUid;
        for (o3.w_2 id : queue) {
            if (uid != null && uid.equals(id.periodUid)) {
                return id;
            }
        }
        return queue.isEmpty() && playing != null && uid != null && uid.equals(playing.periodUid) ? playing : null;
    }

    /** Media3: refreshes the periods against the timeline. */
    public void q(Object timeline) {
        this.timeline = timeline;
    }

    /** ExoPlayer 2: refreshes the periods against the timeline. */
    public void r(com.google.android.exoplayer2.v_2.Timeline timeline) {
        this.timeline = timeline;
    }
}
