// Stand-in for the player's renderer configuration.
package com.google.android.exoplayer2;

public class i0_2 {
}
