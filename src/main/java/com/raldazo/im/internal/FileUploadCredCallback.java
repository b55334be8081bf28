/*
 * Wraps another upload-credential callback: success results pass straight through to the delegate,
 * while on failure the file path and error code go to r_2.E before the delegate gets the code.
 */
package com.raldazo.im.internal;

import com.bumptech.glide.load.resource.bitmap.r_2;
import com.raldazo.im.internal.model.upload.UploadOssType;

import callbacks.UploadFileCredCallback;
import support.UploadCred;

public final class FileUploadCredCallback extends UploadFileCredCallback {
    /**
     * May be null; both methods then skip delegation, and onError still passes the failure to
     * r_2.E.
     */
    public final UploadFileCredCallback delegate;
    public final String filePath;

    public FileUploadCredCallback(UploadFileCredCallback delegate, String filePath) {
        this.delegate = delegate;
        this.filePath = filePath;
    }

    @Override
    public final void onSuccess(UploadOssType ossType, UploadCred cred, UploadCred auth) {
        // The field is read once into a local so the null check and the call use the same
        // reference.
        UploadFileCredCallback callback = this.delegate;
        if (callback != null) {
            callback.onSuccess(ossType, cred, auth);
        }
    }

    @Override
    public final void onError(int code) {
        r_2.E("J-Uploader", "getUploadFileCred failed, filePath = " + this.filePath + ", errorCode= " + code);
        UploadFileCredCallback callback = this.delegate;
        if (callback != null) {
            callback.onError(code);
        }
    }
}
