/*
 * Holds a long read from the "j_im_core_stc" private preferences file under a key built from
 * "key_", the category, "_" and the suffix.
 */
package app.util;

import app.dispatch.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PersistedLong {
    public final SharedPreferences prefs;
    public final String key;
    public volatile long cachedValue;
    public static final Object LOCK = new Object();

    public PersistedLong(Context context, String category, String keySuffix) {
        this.key = Utils.concatFour("key_", category, "_", keySuffix);
        this.prefs = context.getSharedPreferences("j_im_core_stc", Context.MODE_PRIVATE);
        // Read once here, 0 when the key is absent.
        this.cachedValue = this.prefs.getLong(this.key, 0L);
    }
}
