// Stand-in for ExoPlayer's media format: its sample MIME type.
package com.google.android.exoplayer2;

public class D_2 {
    public String sampleMimeType;
}
