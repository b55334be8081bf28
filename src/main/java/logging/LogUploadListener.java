/*
 * Callback for a failed log upload, given an error code and text.
 */
package logging;

/**
 * Told when uploading a log fails.
 */
public interface LogUploadListener {
    void onError(int errorCode, String message);
}
