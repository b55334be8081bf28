/*
 * Stores and updates messages through context.db and keeps a sync mark that only moves forward. It
 * fans events out to message listeners and the conversation dispatcher by posting Runnables on
 * context.callbackHandler. Fetches merge local and remote rows with mergeMessages, then cut a page
 * with completeGetMessages. A broadcast is a chain: broadcastMessage sends to one conversation
 * over the web socket, and its reply callback reports progress and posts a BroadcastMessageTask on
 * context.handler. Client message numbers come from a synchronized counter that strictly increases
 * within one instance.
 */
package com.raldazo.im.internal;

import app.chat.ExtendedMessage;
import app_messages.Connect;
import callback.ResultCallback;
import cn.jiguang.a.Shorthands;
import com.google.protobuf.ByteString;
import com.raldazo.im.JIMConst;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.internal.core.network.WebSocketClient;
import com.raldazo.im.model.Conversation;
import com.raldazo.im.model.Message;
import com.raldazo.im.model.MessageContent;
import com.raldazo.im.db.DbExecutor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message engine: keeps messages in the user's database, follows the server's sync mark and
 * tells listeners of changes.
 */
public class MessageManager {
    public final IMContext context;
    /**
     * May stay null, and conversationChanged then drops the update.
     */
    public ConversationEventDispatcher eventDispatcher;
    public IMessageManager.IMessageReadReceiptListener readReceiptDispatcher;
    /**
     * ConcurrentHashMap iterators are weakly consistent, so handleReadMessage can iterate while
     * listeners are added or removed without a ConcurrentModificationException.
     */
    public final ConcurrentHashMap<String, IMessageManager.IMessageListener> messageListeners =
            new ConcurrentHashMap<>();
    /** The newest sync mark the server acknowledged. */
    public volatile long syncTime;
    /**
     * The last number handed out by nextClientMsgNo, guarded by that method's lock.
     */
    private long lastClientMsgNo;

    public MessageManager(IMContext context) {
        this.context = context;
    }

    /** Keeps the larger of the stored and the given mark. */
    public synchronized void updateSyncTime(long time) {
        // The compare and the write happen under one lock, so a stale mark cannot overwrite a
        // newer one; with 100 stored, 90 or 100 leaves 100.
        if (time > syncTime) {
            syncTime = time;
        }
    }

    /** The same mark as {@link #updateSyncTime}, under the name the message operations use. */
    public void updateSeqId(long seqId) {
        updateSyncTime(seqId);
    }

    public void saveMessages(ArrayList messages) {
        context.db.saveMessages(messages);
    }

    /** The messages that mention the user are stored like any other message. */
    public void saveMentions(ArrayList messages) {
        saveMessages(messages);
    }

    public void setMessageState(long clientMsgNo, Message.MessageState state) {
        // Stores the enum's ordinal, so reordering Message.MessageState would change the meaning
        // of rows already stored; no listener is told.
        context.db.execSQL("UPDATE message SET state = ? WHERE client_msg_no = ?",
                new Object[]{state.ordinal(), clientMsgNo});
    }

    /** The message was read at the time: it is marked so and every message listener hears of it. */
    public void handleReadMessage(Message message, long readTime) {
        // Every message given here must be an ExtendedMessage, otherwise the cast throws
        // ClassCastException.
        ExtendedMessage m = (ExtendedMessage) message;
        // The flag is set on the in-memory object only.
        m.isRead = true;
        for (Map.Entry<String, IMessageManager.IMessageListener> entry : messageListeners.entrySet()) {
            // Each listener gets its own notifier posted to context.callbackHandler, so listeners
            // run later on that handler and not on the calling thread.
            context.callbackHandler.post(new MessageListenerNotifier(entry, m, 1));
        }
    }

    /**
     * All three update entry points end the same way: the dispatcher hears that the conversation
     * changed, and their other arguments do not change what is sent.
     */
    public void updateConversationAfterClear(Conversation conversation, long beforeTime, String senderId) {
        conversationChanged(conversation);
    }

    public void updateConversationAfterDelete(Conversation conversation, ArrayList messages) {
        conversationChanged(conversation);
    }

    public void onConversationUpdated(Conversation conversation, ArrayList messages) {
        conversationChanged(conversation);
    }

    private void conversationChanged(Conversation conversation) {
        if (eventDispatcher != null) {
            eventDispatcher.notifyConversationUpdate(conversation);
        }
    }

    /**
     * One list of the local and the remote messages, each message once (a remote copy replaces the
     * local one). The remote messages are stored.
     */
    public static ArrayList<Message> mergeMessages(MessageManager manager, ArrayList<Message> local,
            List<Message> remote) {
        // LinkedHashMap keeps first-insertion order, and put on an existing key replaces the value
        // but keeps its slot.
        LinkedHashMap<String, Message> byKey = new LinkedHashMap<>();
        for (Message m : local) {
            byKey.put(key(m), m);
        }
        // An empty remote list skips the database call.
        if (!remote.isEmpty()) {
            // Remote messages are saved before merging, whether or not they were already local.
            manager.context.db.saveMessages(remote);
            for (Message m : remote) {
                // Example: local [A, B] with remote [B', C] gives [A, B', C]; B' takes B's place,
                // C is appended, and nothing is re-sorted.
                byKey.put(key(m), m);
            }
        }
        return new ArrayList<>(byKey.values());
    }

    private static String key(Message m) {
        // Messages without a server id are keyed as '#' plus the client number, e.g. '#5'. A local
        // row still lacking a messageId and its remote copy that has one get different keys, so
        // both stay.
        return m.getMessageId() != null ? m.getMessageId() : "#" + m.getClientMsgNo();
    }

    /**
     * Gives the caller at most count of the sorted messages, those nearest the start time in the
     * direction pulled, and the time to load more from.
     */
    public void completeGetMessages(ArrayList<Message> messages, int count, JIMConst.PullDirection direction,
            boolean hasMore, int code, long startTime, IMessageManager.IGetMessagesCallbackV3 callback) {
        List<Message> page = messages;
        // With more than count messages, NEWER keeps the first count and any other direction the
        // last count; with count 3 and 5 messages, NEWER gives indexes 0 to 2 and the other
        // direction 2 to 4.
        if (messages.size() > count) {
            page = direction == JIMConst.PullDirection.NEWER
                    ? messages.subList(0, count) : messages.subList(messages.size() - count, messages.size());
        }
        // subList is a view of the caller's list, so the page is copied before it is handed to the
        // posted notifier.
        page = new ArrayList<>(page);
        // An empty page returns startTime unchanged. Otherwise the result is the timestamp at the
        // page's far end in the pull direction: the last message for NEWER, the first for any
        // other direction.
        long loadMoreTime = page.isEmpty() ? startTime
                : direction == JIMConst.PullDirection.NEWER ? page.get(page.size() - 1).getTimestamp()
                : page.get(0).getTimestamp();
        if (callback != null) {
            context.callbackHandler.post(new GetMessagesV3Notifier(callback, page, loadMoreTime, hasMore, code, 0));
        }
    }

    /**
     * Sends the content to conversations[index]: the message is stored as sending and handed to the
     * server as a "send_msg" command. The server answers with the message id, or an error code that
     * marks the message failed. Either way the callback hears that index + 1 of count are done, and
     * a BroadcastMessageTask goes on with the next conversation. Past the last one nothing is sent.
     */
    public void broadcastMessage(MessageContent content, List conversations, int index, int count,
            IMessageManager.IBroadcastMessageCallback callback) {
        // An empty list sends nothing and reports no progress.
        if (index >= conversations.size()) {
            return;
        }
        // The raw list must hold Conversations, or the cast throws ClassCastException.
        Conversation conversation = (Conversation) conversations.get(index);
        ExtendedMessage message = new ExtendedMessage();
        message.setConversation(conversation);
        message.setContent(content);
        message.setContentType(content.getContentType());
        message.setState(Message.MessageState.SENDING);
        // The client number is also the provisional timestamp, so it is in milliseconds and never
        // earlier than the clock at this point.
        long clientMsgNo = nextClientMsgNo();
        message.setClientMsgNo(clientMsgNo);
        message.setTimestamp(clientMsgNo);
        ArrayList<Message> row = new ArrayList<>();
        row.add(message);
        // The row is saved as SENDING before the frame goes out, so it exists when either reply
        // callback updates it by client_msg_no.
        context.db.saveMessages(row);

        String data;
        try {
            // The payload carries the type value, the sub channel ('' when unset), the content
            // type, the content as DbExecutor.data gives it and the client number; the
            // conversation id travels in the frame, not in the payload.
            data = new JSONObject().put("conversation_type", conversation.getConversationType().getValue())
                    .put("sub_channel", conversation.getSubChannel())
                    .put("content_type", message.getContentType())
                    .put("content", DbExecutor.data(content))
                    .put("client_msg_no", clientMsgNo).toString();
        } catch (JSONException e) {
            // The failure is rethrown unchecked before any callback is registered or any frame is
            // sent.
            throw new IllegalStateException(e);
        }
        WebSocketClient webSocket = context.webSocket;
        // Takes the current index and advances the counter; this one index ties the frame below to
        // the callback registered next.
        Integer commandIndex = webSocket.cmdIndex;
        webSocket.cmdIndex = commandIndex + 1;
        // The callback is registered before sending, so an immediate reply finds it; onReply
        // removes it, so it fires at most once.
        webSocket.commandCallbacks.addCallback(commandIndex, new ResultCallback() {
            @Override
            public void onSuccess(Object messageId) {
                // The reply result must be a String; WebSocketClient.onReply passes it through
                // unchanged.
                message.setMessageId((String) messageId);
                message.setState(Message.MessageState.SENT);
                // Matches the SENDING row saved above by client number and fills in the server id.
                context.db.execSQL("UPDATE message SET message_uid = ?, state = ? WHERE client_msg_no = ?",
                        new Object[]{messageId, Message.MessageState.SENT.ordinal(), clientMsgNo});
                broadcastStepDone(message, 0, conversations, index, count, callback);
            }

            @Override
            public void onError(int code) {
                // Failure handling is delegated to MessageSendCallback with no send callback;
                // progress is still reported afterwards, so the broadcast goes on past a failed
                // conversation.
                new MessageSendCallback(MessageManager.this, clientMsgNo, message, null).onFail(code, clientMsgNo);
                broadcastStepDone(message, code, conversations, index, count, callback);
            }
        });
        // The frame carries the command index, the 'send_msg' name and the conversation id, with
        // the JSON as UTF-8 bytes.
        Connect.QueryMsgBody frame = Shorthands.queryFrame(commandIndex, "send_msg", conversation.getConversationId())
                .setData(ByteString.copyFromUtf8(data)).build();
        // Encoded with the connection's encoder and its key; while the client has no server end,
        // sendData drops the frame and no reply arrives.
        webSocket.sendData(Shorthands.encodeQueryFrame(frame, webSocket.encoder.encodeKey, commandIndex, webSocket.encoder, frame));
    }

    private void broadcastStepDone(ExtendedMessage message, int code, List conversations, int index, int count,
            IMessageManager.IBroadcastMessageCallback callback) {
        if (callback != null) {
            // Progress counts from 1, so finishing index 0 of 3 reports 1 of 3.
            context.callbackHandler.post(() -> callback.onProgress(message, code, index + 1, count));
        }
        // The next step is posted to a different handler than the progress, and posting rather
        // than calling lets the reply callback return first.
        context.handler.post(new BroadcastMessageTask(this, message, conversations, index, count, callback));
    }

    /** A number no earlier message of this session has: the time in ms, or one past the last. */
    private synchronized long nextClientMsgNo() {
        // Example: with last 1000 and the clock at 1000, the next number is 1001, and once the
        // clock moves ahead it wins again; the lock keeps two threads from getting the same
        // number.
        lastClientMsgNo = Math.max(System.currentTimeMillis(), lastClientMsgNo + 1);
        return lastClientMsgNo;
    }
}
