// Stand-in for the photo plugin's media-store observer: reports each change of its URI to the notifier.
package observer;

import android.net.Uri;
import android.os.Handler;
import media.notify.MediaChangeNotifier;

public class UriObserver extends android.database.ContentObserver {
    public final MediaChangeNotifier notifier;
    /** 1 image, 2 video, 3 audio. */
    public final int type;
    public Uri uri;

    public UriObserver(MediaChangeNotifier notifier, int type, Handler handler) {
        super(handler);
        this.notifier = notifier;
        this.type = type;
    }

    @Override
    public void onChange(boolean selfChange, Uri changed) {
        Uri target = changed != null ? changed : uri;
        Long id = null;
        if (target != null) {
            String last = target.getLastPathSegment();
            if (last != null && last.matches("\\d+")) {
                id = Long.valueOf(last);
            }
        }
        notifier.notifyChange(target, "update", id, null, type);
    }
}
