// Stand-in for ExoPlayer 2's component listener, which holds its player.
package com.google.android.exoplayer2;

import android.view.Surface;

public class s {
    public Player a;

    /** The player's media metadata and video surface. */
    public static class Player {
        public P_2 K;
        public Surface videoSurface;

        /** Sets the video output surface; null clears it. */
        public void A0(Surface surface) {
            // ExoPlayer's setVideoSurface also hands the surface to the video renderers; here it
            // is only stored.
            videoSurface = surface;
        }
    }
}
