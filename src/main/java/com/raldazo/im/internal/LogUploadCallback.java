/*
 * Handles the credential step of a log upload. Once credentials arrive, it starts the file upload
 * for the stored object key. If they cannot be obtained, it reports a failed result for the log
 * name and tells the listener that the credential request failed.
 */
package com.raldazo.im.internal;

import com.raldazo.im.internal.model.upload.UploadOssType;

import callbacks.UploadFileCredCallback;
import logging.LogUploadListener;
import support.UploadCred;

public final class LogUploadCallback extends UploadFileCredCallback {
    public final MediaUploader uploader;
    public final String objectKey;
    public final String logName;
    public final LogUploadListener logger;

    public LogUploadCallback(MediaUploader uploader, String objectKey, String logName, LogUploadListener logger) {
        this.uploader = uploader;
        this.objectKey = objectKey;
        this.logName = logName;
        this.logger = logger;
    }

    @Override
    public final void onSuccess(UploadOssType ossType, UploadCred cred, UploadCred auth) {
        // Built with this instance and passed as the last argument of uploadFile, the same slot
        // where UploadCredCallback passes its OssUploadCallback.
        androidx.core.view.MultiRoleHelper ossUploadCallback = new androidx.core.view.MultiRoleHelper(this, 22);
        MediaUploader.uploadFile(uploader, objectKey, ossType, cred, auth, ossUploadCallback);
    }

    @Override
    public final void onError(int code) {
        // No upload has run, so null is passed; the result is reported before the listener hears
        // of the error.
        uploader.reportLogUploadResult(4, logName, null);
        logger.onError(code, "upload log fail, request cred error");
    }
}
