/*
 * Callbacks for one upload: the ready URL, progress, cancel and error.
 */
package upload;

/**
 * Progress and end of one upload; the url is where the file can be fetched.
 */
public interface UploadListener {
    void onUrlReady(String url);

    void onProgress(int progress);

    void onCancel();

    void onError();
}
