// Stand-in for CameraX's image capture error: a message and its cause.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        // Unlike CameraX, this drops imageCaptureError and gives no getter for it.
        super(message, cause);
    }
}
