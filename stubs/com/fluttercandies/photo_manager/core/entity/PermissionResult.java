// Stand-in for photo_manager's permission result sent to Dart as its value.
package com.fluttercandies.photo_manager.core.entity;

public enum PermissionResult {
    /**
     * photo_manager also has not-determined (0) and limited (3) results, which this stub lacks.
     */
    DENIED(1),
    AUTHORIZED(2);

    public final int value;

    PermissionResult(int value) {
        this.value = value;
    }
}
