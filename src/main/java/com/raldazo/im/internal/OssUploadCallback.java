/*
 * Forwards an object-storage upload result to the callback held by its owning UploadCredCallback:
 * the URL on success and the fixed code 22003 on failure. Progress and cancel events are ignored.
 */
package com.raldazo.im.internal;

import upload.OssUploadListener;

public final class OssUploadCallback implements OssUploadListener {
    public final UploadCredCallback owner;

    public OssUploadCallback(UploadCredCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(int progress) {
    }

    @Override
    public final void onSuccess(String url) {
        owner.callback.onSuccess(url);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError() {
        owner.callback.onError(22003);
    }
}
