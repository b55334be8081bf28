// Stand-in for photo_manager's permission listener.
package permission;

import java.util.ArrayList;
import java.util.List;

public interface Callback {
    void onPermissionsResult(ArrayList<String> deniedPermissions, ArrayList<String> grantedPermissions,
            ArrayList<String> needPermissions);

    void resolveNeeded(List<String> needPermissions);
}
