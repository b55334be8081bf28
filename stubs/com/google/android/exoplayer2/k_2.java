// Stand-in for an ExoPlayer 2 value handed to player listeners.
package com.google.android.exoplayer2;

public class k_2 {
}
