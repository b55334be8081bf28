// Stand-in for the support-library permission request.
package app.platform;

import android.app.Activity;

public final class ActivityPermissions {
    private ActivityPermissions() {}

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // This calls the platform method directly, unlike ActivityCompat, which rejects empty
        // permission names and answers by itself below API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
