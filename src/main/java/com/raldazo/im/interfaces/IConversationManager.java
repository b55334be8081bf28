/*
 * Declares the callback and listener types that the conversation API uses; none of them holds
 * state.
 */
package com.raldazo.im.interfaces;

import com.raldazo.im.model.ConversationInfo;
import java.util.List;

/**
 * The conversation API's callbacks and listeners.
 */
public interface IConversationManager {

    interface IConversationListener {
        /**
         * ConversationEventDispatcher keeps these listeners by string key and reports changes to
         * them through tasks posted on the SDK handler.
         */
        void onConversationInfoAdd(List<ConversationInfo> conversations);

        void onConversationInfoUpdate(List<ConversationInfo> conversations);

        void onConversationInfoDelete(List<ConversationInfo> conversations);
    }

    interface IConversationTagListener {
        /**
         * Tag changes report conversation ids rather than ConversationInfo objects.
         */
        void onConversationsAddToTag(String tagId, List<String> conversationIds);

        void onConversationsRemoveFromTag(String tagId, List<String> conversationIds);
    }

    interface ISimpleCallback {
        void onSuccess();

        void onError(int errorCode);
    }

    /**
     * Like ISimpleCallback, except that success carries the created ConversationInfo.
     */
    interface ICreateConversationInfoCallback {
        void onSuccess(ConversationInfo conversationInfo);

        void onError(int errorCode);
    }
}
