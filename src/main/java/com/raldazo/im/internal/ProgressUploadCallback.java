/*
 * Wraps an upload callback for a two-stage media upload. Progress from the first upload is scaled
 * into 0-20%; when that upload succeeds, a second upload of the content's local path starts
 * through the owning MediaUploader, with a MediaFileUploadCallback that is given this object.
 * Progress from the second stage maps to 20-100%, and only its success reaches the wrapped
 * callback. Cancel and error from either stage go straight to the wrapped callback, and
 * isFirstStage is the one piece of state that tells the stages apart.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IMessageUploadProvider;
import com.raldazo.im.internal.model.upload.UploadFileType;
import com.raldazo.im.model.MediaMessageContent;
import com.raldazo.im.model.Message;

public final class ProgressUploadCallback implements IMessageUploadProvider.UploadCallback {
    public final MediaUploader owner;
    /**
     * Starts true and is set false once the first upload succeeds, which switches both the
     * progress scaling and what onSuccess does.
     */
    public volatile boolean isFirstStage;
    public final UploadFileType fileType;
    public final IMessageUploadProvider.UploadCallback callback;

    public ProgressUploadCallback(MediaUploader owner, UploadFileType fileType, IMessageUploadProvider.UploadCallback callback) {
        this.owner = owner;
        this.isFirstStage = true;
        this.fileType = fileType;
        this.callback = callback;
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
        // The first upload covers 0-20% of the total progress, the second one 20-100%.
        int totalProgress;
        if (this.isFirstStage) {
            // Example: 50 from stage one reports 10, and 100 reports 20.
            totalProgress = (int) ((float) progress * 0.2F);
        } else {
            // Example: 0 from stage two reports 20, 50 reports 60, and 100 reports 100.
            totalProgress = (int) ((float) progress * 0.8F + 20.0F);
        }

        this.callback.onProgress(totalProgress);
    }

    @Override
    public final void onSuccess(Message message) {
        if (this.isFirstStage) {
            // Flipped before the second upload starts, so that upload's progress and success take
            // the second-stage branches rather than starting a third upload.
            this.isFirstStage = false;
            MediaMessageContent content = (MediaMessageContent) message.getContent();
            MediaUploader owner = this.owner;
            UploadFileType fileType = this.fileType;
            String localPath = content.getLocalPath();
            owner.uploadFile(fileType, localPath, new MediaFileUploadCallback(owner, message, this, localPath, false));
        } else {
            this.callback.onSuccess(message);
        }

    }
}
