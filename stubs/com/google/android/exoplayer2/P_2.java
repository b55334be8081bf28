// Stand-in for ExoPlayer 2's media metadata.
package com.google.android.exoplayer2;

public class P_2 {
}
