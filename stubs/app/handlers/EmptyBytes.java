// Stand-in for the media player's utility class under another name; forwards to util.EmptyBytes.
package app.handlers;

import android.os.Handler;

public class EmptyBytes {
    public static Handler createHandler(Handler.Callback callback) {
        return util.EmptyBytes.createHandler(callback);
    }
}
