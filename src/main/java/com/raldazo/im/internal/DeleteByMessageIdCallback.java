/*
 * Handles the server's reply to deleting messages by message id, using three lists for separate
 * jobs. messageList is removed from the database, remainingMessages drives the conversation
 * update, and messageIdList is what the MessagesDeletedNotifier receives. On success, the
 * sync-time update, local delete, conversation update and handler post happen in that order. On
 * failure, a SimpleCallbackNotifier is posted only when a callback exists.
 */
package com.raldazo.im.internal;

import androidx.camera.camera2.internal.compat.MessagesDeletedNotifier;
import cn.jiguang.a.Shorthands;
import com.bumptech.glide.load.resource.bitmap.r_2;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Conversation;
import com.raldazo.im.core.IMContext;
import request.AbstractRequestCallback;

import java.util.ArrayList;

/**
 * 按消息ID删除消息操作的请求回调，
 * 处理服务端返回的删除结果。
 */
public final class DeleteByMessageIdCallback extends AbstractRequestCallback {

    /** 消息管理器 */
    public final MessageManager manager;

    /** 从数据库中删除的消息列表 */
    public final ArrayList messageList;

    /** 会话对象 */
    public final Conversation conversation;

    /** 用于更新会话的消息列表 */
    public final ArrayList remainingMessages;

    /** 原始回调 */
    public final IMessageManager.ISimpleCallback callback;

    /** 派发通知时使用的消息列表 */
    public final ArrayList messageIdList;

    /** 构造函数，传入删除操作相关的上下文信息 */
    public DeleteByMessageIdCallback(
        IMessageManager.ISimpleCallback callback, MessageManager manager, Conversation conversation,
        ArrayList messageList, ArrayList remainingMessages,
        ArrayList messageIdList
    ) {
        this.manager = manager;
        this.messageList = messageList;
        this.conversation = conversation;
        this.remainingMessages = remainingMessages;
        this.callback = callback;
        this.messageIdList = messageIdList;
    }

    @Override
    public void onFailure(int code) {
        r_2.E("MSG-Delete", Shorthands.withCode(code, "by messageId, fail, code is "));
        if (callback != null) {
            // When callback is null, the failure is not reported to anyone.
            manager.context.handler.post(new SimpleCallbackNotifier(callback, code, 6));
        }
    }

    @Override
    public void onSuccess(long seqId) {
        r_2.Q("MSG-Delete", "by messageId, success");
        // 记录服务端返回的同步标记
        manager.updateSyncTime(seqId);
        IMContext context = manager.context;
        // 从数据库中删除消息
        context.db.deleteMessagesByMessageId(messageList);
        // 更新会话
        manager.updateConversationAfterDelete(conversation, remainingMessages);
        // 通过 handler 派发回调与通知
        context.handler.post(new MessagesDeletedNotifier(5, this, callback, conversation, messageIdList));
    }
}
