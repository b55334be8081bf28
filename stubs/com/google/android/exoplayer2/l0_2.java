// Stand-in for an ExoPlayer 2 class whose one action is run from a task.
package com.google.android.exoplayer2;

public class l0_2 {
    public void b() {
    }
}
