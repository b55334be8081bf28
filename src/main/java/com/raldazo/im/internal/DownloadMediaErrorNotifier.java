/*
 * Runnable that reports a media download failure by mapping an int type to a fixed error code and
 * calling the callback's onError once.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IMessageManager;

/**
 * 媒体下载错误通知，
 * 用于将下载错误码回调给调用方注册的 {@link IMessageManager.IDownloadMediaMessageCallback}
 */
public final class DownloadMediaErrorNotifier implements Runnable {

    /** 通知类型：0 = 22001，1 = 23001，2 = 23002，3 = 23004，其他 = 23005 */
    public final int type;

    /** 媒体下载回调，用于将错误码回调给调用方 */
    public final IMessageManager.IDownloadMediaMessageCallback callback;

    /**
     * 构造函数。
     *
     * @param callback 媒体下载回调 {@link IMessageManager.IDownloadMediaMessageCallback}
     * @param type    通知类型，决定回调的错误码
     */
    public DownloadMediaErrorNotifier(IMessageManager.IDownloadMediaMessageCallback callback, int type) {
        // run calls the callback without a null check, so a non-null callback is a precondition
        // for posting this task.
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Any value outside 0 to 3, such as 7 or -1, lands in default and reports 23005.
        switch (type) {
            case 0:
                callback.onError(22001);
                break;
            case 1:
                callback.onError(23001);
                break;
            case 2:
                callback.onError(23002);
                break;
            case 3:
                callback.onError(23004);
                break;
            default:
                callback.onError(23005);
        }
    }
}
