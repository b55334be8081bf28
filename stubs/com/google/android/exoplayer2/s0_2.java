// Stand-in for the player's tracks info.
package com.google.android.exoplayer2;

public class s0_2 {
}
