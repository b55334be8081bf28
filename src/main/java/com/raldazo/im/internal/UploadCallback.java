/*
 * MediaFileUploadCallback implements this to turn an upload result into an update of a message.
 */
package com.raldazo.im.internal;

/**
 * End of one file upload: the url of the stored file, or an error code.
 */
public interface UploadCallback {
    void onSuccess(String url);

    void onError(int errorCode);
}
