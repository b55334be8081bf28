// Stand-in for photo_manager's result handler: one reply to the Flutter side.
package app.util;

public interface PermissionCallback {
    void onResult(Object value);
}
