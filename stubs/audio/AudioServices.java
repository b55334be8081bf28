// Stand-in for the player's audio service lookup, under the name platform.AudioServices has too.
package audio;

import android.content.Context;
import android.media.AudioManager;

public final class AudioServices {
    private AudioServices() {
    }

    public static AudioManager audioManager(Context context) {
        return platform.AudioServices.getAudioManager(context);
    }
}
