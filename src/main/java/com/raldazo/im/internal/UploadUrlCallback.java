/*
 * Turns a URL returned by an upload listener into an update of a media message, then forwards the
 * message to an upload callback. When the upload was the main file, the URL becomes the content's
 * URL. When it was a thumbnail, it becomes an image's thumbnail URL or a video's snapshot URL.
 * Cancel, error and progress pass through unchanged, with no rescaling of progress here.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IMessageUploadProvider;
import com.raldazo.im.model.MediaMessageContent;
import com.raldazo.im.model.Message;
import com.raldazo.im.model.messages.ImageMessage;
import com.raldazo.im.model.messages.VideoMessage;

public final class UploadUrlCallback implements upload.UploadListener {
    public final IMessageUploadProvider.UploadCallback callback;
    public final Message message;
    public final boolean isThumbnail;

    public UploadUrlCallback(IMessageUploadProvider.UploadCallback callback, Message message, boolean isThumbnail) {
        this.callback = callback;
        this.message = message;
        this.isThumbnail = isThumbnail;
    }

    @Override
    public final void onUrlReady(String url) {
        Message message = this.message;
        // The message content must be a MediaMessageContent, or this cast throws before either
        // branch runs.
        MediaMessageContent content = (MediaMessageContent) message.getContent();
        if (!this.isThumbnail) {
            content.setUrl(url);
            this.callback.onSuccess(message);
        } else {
            // For a thumbnail on content that is neither an image nor a video, the URL is not
            // stored anywhere, but onSuccess still fires below.
            if (message.getContent() instanceof ImageMessage) {
                ((ImageMessage) message.getContent()).setThumbnailUrl(url);
            } else if (message.getContent() instanceof VideoMessage) {
                ((VideoMessage) message.getContent()).setSnapshotUrl(url);
            }

            this.callback.onSuccess(message);
        }

    }

    @Override
    public final void onCancel() {
        this.callback.onCancel();
    }

    @Override
    public final void onError() {
        this.callback.onError();
    }

    @Override
    public final void onProgress(int progress) {
        this.callback.onProgress(progress);
    }
}
