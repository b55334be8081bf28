// Stand-in for photo_manager's permission request: the application and the permission delegate.
package request;

import android.app.Application;
import app.pathconfig.PermissionsDelegate;

public class PermissionRequest {
    public final Components components;

    public PermissionRequest(Components components) {
        this.components = components;
    }

    public static class Components {
        public Application application;
        public PermissionsDelegate permissionsDelegate;
    }
}
