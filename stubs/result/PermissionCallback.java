// Stand-in for photo_manager's result handler, as the permission listener names it.
package result;

public interface PermissionCallback extends app.util.PermissionCallback {
}
