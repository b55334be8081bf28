// Stand-in for Media3's audio attributes: the platform attributes they stand for.
package androidx.media3.common;

import android.media.AudioAttributes;

public class d_2 {
    public int usage = AudioAttributes.USAGE_MEDIA;
    public int contentType = AudioAttributes.CONTENT_TYPE_UNKNOWN;
    public int flags;

    /** The platform attributes for these values. */
    public AudioAttributes a() {
        return new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).setFlags(flags).build();
    }
}
