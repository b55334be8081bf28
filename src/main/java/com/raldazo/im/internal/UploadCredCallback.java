/*
 * First step of a media upload. Once credentials for the object key arrive, the file is uploaded
 * with an OssUploadCallback that reports back to this instance's callback; a credential failure
 * goes straight to that callback with the same error code.
 */
package com.raldazo.im.internal;

import com.raldazo.im.internal.model.upload.UploadOssType;

import callbacks.UploadFileCredCallback;
import support.UploadCred;

public final class UploadCredCallback extends UploadFileCredCallback {
    public final MediaUploader uploader;
    public final String objectKey;
    public final UploadCallback callback;

    public UploadCredCallback(MediaUploader uploader, String objectKey, UploadCallback callback) {
        this.uploader = uploader;
        this.objectKey = objectKey;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(UploadOssType ossType, UploadCred cred, UploadCred auth) {
        MediaUploader.uploadFile(this.uploader, objectKey, ossType, cred, auth, new OssUploadCallback(this));
    }

    @Override
    public final void onError(int code) {
        callback.onError(code);
    }
}
