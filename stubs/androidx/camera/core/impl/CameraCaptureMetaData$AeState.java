// Stand-in for CameraX's Ae state of a capture result (top level, named as the callers import it).
package androidx.camera.core.impl;

public enum CameraCaptureMetaData$AeState {
    /**
     * CameraX's AeState also defines INACTIVE, SEARCHING, FLASH_REQUIRED, CONVERGED and LOCKED;
     * this stub has only UNKNOWN.
     */
    UNKNOWN
}
