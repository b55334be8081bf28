// Stand-in for the player's audio-device callback of a capabilities receiver.
package audio;

import android.media.AudioDeviceCallback;
import media.notify.MediaChangeNotifier;

public class AudioListener extends AudioDeviceCallback {
    /**
     * The receiver is dropped and no device callback is overridden, unlike ExoPlayer's own
     * callback, which reports device changes to its receiver.
     */
    public AudioListener(MediaChangeNotifier receiver) {
    }
}
