// Stand-in for photo_manager's permission state: the current activity and the permissions asked for.
package app.permission;

import android.app.Activity;
import java.util.ArrayList;

public class PermissionState {
    public Activity activity;
    public final ArrayList<String> permissionList = new ArrayList<>();
}
