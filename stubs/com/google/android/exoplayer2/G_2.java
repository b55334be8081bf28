// Stand-in for an ExoPlayer 2 class that owns a sparse lookup table.
package com.google.android.exoplayer2;

public class G_2 {
}
