// Stand-in for CameraX's Af state of a capture result (top level, named as the callers import it).
package androidx.camera.core.impl;

public enum CameraCaptureMetaData$AfState {
    /**
     * CameraX's AfState also defines INACTIVE, SCANNING, PASSIVE_FOCUSED, PASSIVE_NOT_FOCUSED,
     * LOCKED_FOCUSED and LOCKED_NOT_FOCUSED; here only UNKNOWN.
     */
    UNKNOWN
}
