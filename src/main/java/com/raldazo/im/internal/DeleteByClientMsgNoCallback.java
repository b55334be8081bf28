/*
 * Handles the server's reply to a request that deletes messages identified by client message
 * number. It holds three lists with separate roles: messageList is what gets removed locally,
 * mergedList plus remainingMessages drives the conversation update, and messageList again goes to
 * the deletion notifier. Failure only reaches the caller through a posted SimpleCallbackNotifier.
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
 * 按 clientMsgNo 批量删除消息的请求回调，
 * 处理服务端返回的删除结果：更新数据库、更新会话并派发回调通知。
 */
public final class DeleteByClientMsgNoCallback extends AbstractRequestCallback {

    /** 消息管理器 */
    public final MessageManager manager;

    /** 需要删除的消息列表 */
    public final ArrayList messageList;

    /** 与 remainingMessages 合并后用于更新会话的列表 */
    public final ArrayList mergedList;

    /** 合并进 mergedList 的消息列表 */
    public final ArrayList remainingMessages;

    /** 会话对象，用于更新会话 */
    public final Conversation conversation;

    /** 原始回调 */
    public final IMessageManager.ISimpleCallback callback;

    /** 构造函数，传入删除操作相关的上下文信息 */
    public DeleteByClientMsgNoCallback(
        IMessageManager.ISimpleCallback callback, MessageManager manager, Conversation conversation,
        ArrayList messageList, ArrayList mergedList,
        ArrayList remainingMessages
    ) {
        this.manager = manager;
        this.messageList = messageList;
        this.mergedList = mergedList;
        this.remainingMessages = remainingMessages;
        this.conversation = conversation;
        this.callback = callback;
    }

    /**
     * 删除失败时调用，通过 handler 通知回调。
     */
    @Override
    public void onFailure(int code) {
        r_2.E("MSG-Delete", Shorthands.withCode(code, "by clientMsgNo, fail, code is "));
        if (callback != null) {
            // Without a callback, a failure produces no notification at all.
            manager.context.handler.post(new SimpleCallbackNotifier(callback, code, 7));
        }
    }

    /**
     * 删除成功时调用，依次执行以下操作：<br>
     * 1. 记录服务端返回的同步标记。<br>
     * 2. 从本地数据库中删除这些消息。<br>
     * 3. 合并消息列表后更新会话。<br>
     * 4. 通过 handler 派发回调与通知。
     *
     * @param seqId 服务端返回的同步标记
     */
    @Override
    public void onSuccess(long seqId) {
        r_2.Q("MSG-Delete", "by clientMsgNo, success");
        manager.updateSyncTime(seqId);
        IMContext context = manager.context;
        // 从数据库中删除消息
        context.db.deleteMessagesByClientMsgNo(messageList);
        // 更新会话
        mergedList.addAll(remainingMessages);
        manager.updateConversationAfterDelete(conversation, mergedList);
        // 通过 handler 派发回调与通知
        context.handler.post(new MessagesDeletedNotifier(6, this, callback, conversation, messageList));
    }
}
