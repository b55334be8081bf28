/*
 * Finishes the upload of one file of a media message. On success the url goes to a fresh
 * UploadUrlCallback together with the message and the thumbnail flag given at construction. On
 * failure the provider callback's onError is called.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IMessageUploadProvider;
import com.raldazo.im.model.Message;

/**
 * End of uploading one file of a media message: the url goes on the message (as its file or its
 * thumbnail), then the callback gets the message.
 */
public final class MediaFileUploadCallback implements UploadCallback {
    public final Message message;
    public final IMessageUploadProvider.UploadCallback callback;
    public final boolean isThumbnail;

    public MediaFileUploadCallback(MediaUploader uploader, Message message, IMessageUploadProvider.UploadCallback callback,
            String localPath, boolean isThumbnail) {
        this.message = message;
        this.callback = callback;
        this.isThumbnail = isThumbnail;
    }

    @Override
    public void onSuccess(String url) {
        new UploadUrlCallback(callback, message, isThumbnail).onUrlReady(url);
    }

    @Override
    public void onError(int errorCode) {
        // The error code goes no further, because the provider callback's onError takes no
        // arguments.
        callback.onError();
    }
}
