// Stand-in for ExoPlayer 2's player listener adapter: the analytics collector it feeds.
package com.google.android.exoplayer2;

public class T {
    public N2.f_2 c;
}
