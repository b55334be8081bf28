/*
 * Declares only UploadCallback: onSuccess returns the Message, while onError carries neither a
 * code nor a message.
 */
package com.raldazo.im.interfaces;

import com.raldazo.im.model.Message;

/**
 * Uploads the files of media messages.
 */
public interface IMessageUploadProvider {

    interface UploadCallback {
        void onProgress(int progress);

        void onSuccess(Message message);

        void onError();

        void onCancel();
    }
}
