// Stand-in for the audio-offload support builder: supported, gapless, speed change.
package com.bumptech.glide.load.engine;

import audio.OffloadSupport;

public class h_2 {
    public boolean a;
    public boolean b;
    public boolean c;

    /** Gapless and speed change count only for a supported format. */
    public OffloadSupport a() {
        // ExoPlayer's builder throws IllegalStateException when gapless or speed change is set
        // without format support; here they are silently dropped.
        return a ? new OffloadSupport(true, b, c) : OffloadSupport.UNSUPPORTED;
    }
}
