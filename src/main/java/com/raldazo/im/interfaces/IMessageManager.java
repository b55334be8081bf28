/*
 * Declares the callback and listener types that the message API uses; none of them holds state or
 * code. Most pair an onSuccess with an onError that takes an int error code. A few report through
 * a single method. The media send and download callbacks add progress and cancel steps.
 */
package com.raldazo.im.interfaces;

import com.raldazo.im.model.Conversation;
import com.raldazo.im.model.FavoriteMessage;
import com.raldazo.im.model.GroupMessageReadInfo;
import com.raldazo.im.model.Message;
import com.raldazo.im.model.MessageReaction;
import com.raldazo.im.model.SearchConversationsResult;
import com.raldazo.im.model.UserInfo;
import java.util.List;
import java.util.Map;

/**
 * The message API's callbacks and listeners.
 */
public interface IMessageManager {

    /** Result of sending one content to several conversations, one conversation at a time. */
    interface IBroadcastMessageCallback {
        /** One conversation is done (errorCode 0: sent); processCount of totalCount are done. */
        void onProgress(Message message, int errorCode, int processCount, int totalCount);
    }

    interface ISimpleCallback {
        void onSuccess();

        void onError(int errorCode);
    }

    interface IDownloadMediaMessageCallback {
        void onProgress(int progress, Message message);

        void onSuccess(Message message);

        void onError(int errorCode);

        void onCancel(Message message);
    }

    /**
     * GetMessagesWithFinishNotifier delivers onSuccess with the page and the isFinished flag as
     * given.
     */
    interface IGetMessagesWithFinishCallback {
        void onSuccess(List<Message> messages, boolean isFinished);

        void onError(int errorCode);
    }

    interface IGetMessagesCallback {
        void onSuccess(List<Message> messages);

        void onError(int errorCode);
    }

    /**
     * Adds a loadMoreTime beside the finished flag.
     */
    interface IGetMessagesCallbackV2 {
        void onSuccess(List<Message> messages, long loadMoreTime, boolean isFinished);

        void onError(int errorCode);
    }

    /**
     * Success and failure share one call: errorCode arrives together with the list, the timestamp
     * and the hasMore flag.
     */
    interface IGetMessagesCallbackV3 {
        void onGetMessages(List<Message> messages, long timestamp, boolean hasMore, int errorCode);
    }

    interface IGetLocalAndRemoteMessagesCallback {
        void onSuccess(List<Message> messages);

        void onError(int errorCode);
    }

    /**
     * Deletions and reactions report the conversation separately from the messages, while receive,
     * recall and update pass the message alone.
     */
    interface IMessageListener {
        void onMessageReceive(Message message);

        void onMessageRecall(Message message);

        void onMessageUpdate(Message message);

        void onMessageDelete(Conversation conversation, List<Message> messages);

        void onMessageReactionAdd(Conversation conversation, MessageReaction reaction);

        void onMessageReactionRemove(Conversation conversation, MessageReaction reaction);
    }

    /**
     * onMessagesRead gives message ids. onGroupMessagesRead gives a map to GroupMessageReadInfo,
     * whose read and member counts DbExecutor.updateGroupReadInfo stores.
     */
    interface IMessageReadReceiptListener {
        void onMessagesRead(Conversation conversation, List<String> messageIds);

        void onGroupMessagesRead(Conversation conversation, Map<String, GroupMessageReadInfo> messages);
    }

    /**
     * onError also receives the Message, unlike IMessageCallback.
     */
    interface ISendMessageCallback {
        void onSuccess(Message message);

        void onError(Message message, int errorCode);
    }

    /**
     * The send counterpart of IDownloadMediaMessageCallback: progress, success, error with the
     * message, and cancel.
     */
    interface ISendMediaMessageCallback {
        void onProgress(int progress, Message message);

        void onSuccess(Message message);

        void onError(Message message, int errorCode);

        void onCancel(Message message);
    }

    interface ISendReadReceiptCallback {
        void onSuccess();

        void onError(int errorCode);
    }

    interface IMessageCallback {
        void onSuccess(Message message);

        void onError(int errorCode);
    }

    interface IRecallMessageCallback {
        void onSuccess(Message message);

        void onError(int errorCode);
    }

    /**
     * Each list of favorites comes with a String offset.
     */
    interface IGetFavoriteMessageCallback {
        void onSuccess(List<FavoriteMessage> messages, String offset);

        void onError(int errorCode);
    }

    /**
     * Success brings the message together with a UserInfo and a timestamp.
     */
    interface IGetTopMessageCallback {
        void onSuccess(Message message, UserInfo userInfo, long timestamp);

        void onError(int errorCode);
    }

    interface IMessageReactionListCallback {
        void onSuccess(List<MessageReaction> reactions);

        void onError(int errorCode);
    }

    /**
     * A single onComplete with the result list, and no separate error method.
     */
    interface ISearchConversationWithMessageContentCallback {
        void onComplete(List<SearchConversationsResult> results);
    }
}
