// Stand-in for Media3's player listener; every callback defaults to doing nothing.
package androidx.media3.common;

import app.text.Cues;

public interface H_2 {
    default void onMediaMetadataChanged(A_2 mediaMetadata) {
    }

    default void onAudioAttributesChanged(d_2 audioAttributes) {
    }

    default void onCues(Cues cues) {
    }

    default void onMetadata(C_2 metadata) {
    }
}
