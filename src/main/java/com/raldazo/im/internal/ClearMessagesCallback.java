/*
 * Handles the server's reply to a clear-messages request for one conversation. On failure it posts
 * a SimpleCallbackNotifier to the context handler when a callback was given. On success it records
 * the returned seqId, clears the conversation's local messages using the stored timestamp, updates
 * the conversation, and then posts a MessagesClearedNotifier.
 */
package com.raldazo.im.internal;

import androidx.camera.core.MessagesClearedNotifier;
import cn.jiguang.a.Shorthands;
import com.bumptech.glide.load.resource.bitmap.r_2;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Conversation;
import com.raldazo.im.core.IMContext;
import request.AbstractRequestCallback;

/**
 * 清除消息操作的请求回调，
 * 处理服务端返回的清除结果。
 */
public final class ClearMessagesCallback extends AbstractRequestCallback {

    /** 消息管理器 */
    public final MessageManager manager;

    /** 会话对象 */
    public final Conversation conversation;

    /** 清除所用的时间戳 */
    public final long timestamp;

    /** 原始回调 */
    public final IMessageManager.ISimpleCallback callback;

    /** 构造函数，传入清除操作相关的上下文信息。 */
    public ClearMessagesCallback(
        MessageManager manager, Conversation conversation, long timestamp,
        IMessageManager.ISimpleCallback callback
    ) {
        this.manager = manager;
        this.conversation = conversation;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code) {
        r_2.E("MSG-Clear", Shorthands.withCode(code, "fail, code is "));
        if (callback != null) {
            // With a null callback nothing is posted for a failure.
            manager.context.handler.post(new SimpleCallbackNotifier(callback, code, 8));
        }
    }

    @Override
    public void onSuccess(long seqId) {
        r_2.Q("MSG-Clear", "success");
        // 记录服务端返回的同步标记
        manager.updateSyncTime(seqId);
        IMContext context = manager.context;
        // 从数据库中清除消息
        context.db.clearMessages(conversation, timestamp, null);
        // 更新会话
        manager.updateConversationAfterClear(conversation, timestamp, null);
        // 通过 handler 派发回调与通知
        context.handler.post(new MessagesClearedNotifier(this, callback, conversation, timestamp, 3));
    }
}
