package util;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtils {

    /**
     * This device's id: the ANDROID_ID, stable for the app signing key, user and device.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
