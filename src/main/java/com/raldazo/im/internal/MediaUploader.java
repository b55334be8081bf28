/*
 * Uploads a file in two steps through the UploadServer. The instance uploadFile asks for
 * credentials for the file type and path, wrapping the caller's UploadCallback in
 * UploadCredCallback and FileUploadCredCallback. The static uploadFile passes the path, store type
 * and credentials to server.upload. Log upload results go back through the same server.
 */
package com.raldazo.im.internal;

import com.raldazo.im.internal.model.upload.UploadFileType;
import com.raldazo.im.internal.model.upload.UploadOssType;
import support.UploadCred;
import upload.OssUploadListener;
import upload.UploadServer;

/**
 * Uploads files: asks the upload service for credentials, then puts the file in the object store.
 */
public class MediaUploader {
    public final UploadServer server;

    public MediaUploader(UploadServer server) {
        this.server = server;
    }

    /** Puts the file in the object store with the credentials. */
    public static void uploadFile(MediaUploader uploader, String filePath, UploadOssType ossType, UploadCred cred,
            UploadCred auth, OssUploadListener listener) {
        uploader.server.upload(filePath, ossType, cred, auth, listener);
    }

    /** Asks for credentials for the file, then uploads it; the callback gets the url or an error. */
    public void uploadFile(UploadFileType fileType, String localPath, UploadCallback callback) {
        server.requestCred(fileType, localPath,
                new FileUploadCredCallback(new UploadCredCallback(this, localPath, callback), localPath));
    }

    /** Tells the service how a log upload ended (url null when it failed). */
    public void reportLogUploadResult(int code, String logName, String url) {
        server.reportLogUploadResult(code, logName, url);
    }
}
