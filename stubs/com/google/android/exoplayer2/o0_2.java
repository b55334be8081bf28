// Stand-in for ExoPlayer 2's timeline period.
package com.google.android.exoplayer2;

public class o0_2 {
}
