// Stand-in for the player's observer of the external-surround-sound setting.
package audio;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import media.notify.MediaChangeNotifier;

public class SurroundDetector extends android.database.ContentObserver {

    public SurroundDetector(MediaChangeNotifier receiver, Handler handler, ContentResolver resolver, Uri settingUri) {
        // All but the handler is dropped and onChange is not overridden, so a setting change
        // reaches no receiver, unlike ExoPlayer's observer, which passes it on.
        super(handler);
    }
}
