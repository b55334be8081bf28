// Stand-in for ExoPlayer 2's timeline window: the Media3 one under the legacy name.
package com.google.android.exoplayer2;

public class p0_2 {
}
