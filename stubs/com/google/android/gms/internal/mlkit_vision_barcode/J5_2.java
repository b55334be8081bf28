// Stand-in for EmojiCompat's font-provider lookup on the device.
package com.google.android.gms.internal.mlkit_vision_barcode;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

public class J5_2 {
    /**
     * The font request of the device's emoji font provider (a system app's content provider that
     * answers the emoji-font action), or null when it has none.
     */
    public static d0.h_2 a(Object context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : ((Context) context).getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                d0.h_2 request = new d0.h_2();
                request.b = new d0.u_2(provider);
                return request;
            }
        }
        return null;
    }
}
