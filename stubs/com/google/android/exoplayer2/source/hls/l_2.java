// Stand-in for an ExoPlayer 2 HLS class whose one action is run from a task.
package com.google.android.exoplayer2.source.hls;

public class l_2 {
    public void n() {
    }
}
