/*
 * Callbacks for one object-store upload: progress, success with a URL, cancel and error.
 */
package upload;

/**
 * Progress and end of one upload to the object store.
 */
public interface OssUploadListener {
    void onProgress(int progress);

    void onSuccess(String url);

    void onCancel();

    void onError();
}
