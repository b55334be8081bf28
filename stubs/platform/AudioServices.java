// Stand-in for the player's platform service lookups.
package platform;

import android.content.Context;
import android.media.AudioManager;

public final class AudioServices {
    private AudioServices() {
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
