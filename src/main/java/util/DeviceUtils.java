/*
 * Supplies the SDK's device id by passing the given context to IoUtils.getDeviceUuid.
 */
package util;

import android.content.Context;

import app.util.IoUtils;

public final class DeviceUtils {

    /**
     * This device's id for the SDK: the per-install id IoUtils keeps.
     */
    public static String getDeviceId(Context context) {
        return IoUtils.getDeviceUuid(context);
    }
}
