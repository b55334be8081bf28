// Stand-in for the package-manager flags of a permission lookup.
package app.compat;

import android.content.pm.PackageManager;

public final class PackageQueries {
    private PackageQueries() {}

    /** The requested permissions of a package (GET_PERMISSIONS). */
    public static PackageManager.PackageInfoFlags permissionFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS);
    }
}
