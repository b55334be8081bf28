// Stand-in for CameraX's capture result from the camera (host): timestamp, 3A states and tag bundle.
package androidx.camera.core.impl;

public interface CameraCaptureResult {
    V_2 c();

    long getTimestamp();

    CameraCaptureMetaData$AfState getAfState();

    CameraCaptureMetaData$AeState getAeState();

    CameraCaptureMetaData$AwbState getAwbState();
}
