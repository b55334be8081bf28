/*
 * Receives the outcome of downloading the media of one message. On success, it writes the file
 * path into the content object, stores the message content under the message id and broadcasts the
 * update. It then posts a MediaMessageNotifier. On failure, it posts an ErrorCodeNotifier instead.
 * Both posts go through the context handler and are skipped without a callback.
 */
package com.raldazo.im.internal;

import app.chat.ExtendedMessage;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.MediaMessageContent;
import com.raldazo.im.core.IMContext;
import notifier.ErrorCodeNotifier;

/**
 * 媒体消息下载结果处理器。
 * 下载成功时：
 *   1. 更新消息内容的本地路径
 *   2. 持久化到数据库
 *   3. 通知消息更新和回调
 * 下载失败时将错误码回调给调用方。
 */
public final class MediaDownloadHandler {

    /** 消息管理器 */
    public final MessageManager manager;

    /** 下载回调 */
    public final IMessageManager.IDownloadMediaMessageCallback callback;

    /** 消息媒体内容对象 */
    public final MediaMessageContent content;

    /** 关联的消息 */
    public final ExtendedMessage message;

    /**
     * 构造函数。
     *
     * @param manager  消息管理器
     * @param callback 下载完成回调
     * @param content  媒体消息内容对象
     * @param message  关联的消息
     */
    public MediaDownloadHandler(
        MessageManager manager,
        IMessageManager.IDownloadMediaMessageCallback callback,
        MediaMessageContent content,
        ExtendedMessage message
    ) {
        this.manager = manager;
        this.callback = callback;
        this.content = content;
        this.message = message;
    }

    /**
     * 下载成功处理。
     * 更新消息内容中的本地文件路径，持久化到数据库，通知消息更新和回调。
     *
     * @param filePath 下载后的本地文件路径
     */
    public void onDownloaded(String filePath) {
        // 更新消息本地路径
        content.setLocalPath(filePath);
        // 持久化
        IMContext context = manager.context;
        // This write reads message.getContent(), so the path set above is stored only if that
        // returns the same content object.
        context.db.updateMessageContent(message.getContent(), message.getContentType(), message.getMessageId());
        // 广播更新
        ConversationEventDispatcher dispatcher = manager.eventDispatcher;
        // eventDispatcher may be null. In that case no update is broadcast, but the callback is
        // still posted.
        if (dispatcher != null) {
            dispatcher.onMessageUpdated(message);
        }
        // 回调
        if (callback != null) {
            context.handler.post(new MediaMessageNotifier(callback, message, 0));
        }
    }

    /**
     * 下载失败处理。
     *
     * @param errorCode 错误码
     */
    public void onError(int errorCode) {
        if (callback != null) {
            // Without a callback the error code goes nowhere.
            manager.context.handler.post(new ErrorCodeNotifier(errorCode, 15, callback));
        }
    }
}
