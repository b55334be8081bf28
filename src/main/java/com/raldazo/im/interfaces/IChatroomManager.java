/*
 * Declares the callback and listener types that the chatroom API uses; the outer interface has no
 * methods of its own.
 */
package com.raldazo.im.interfaces;

import java.util.Map;

/**
 * The chatroom API's callbacks and listeners.
 */
public interface IChatroomManager {

    interface IChatroomAttributesListener {
        /**
         * Both methods receive the chatroom id together with the affected key-value attributes.
         */
        void onAttributesUpdate(String chatroomId, Map<String, String> attributes);

        void onAttributesDelete(String chatroomId, Map<String, String> attributes);
    }

    /** code 0 is success; the map holds the attributes that failed (may be null). */
    interface IChatroomAttributesUpdateCallback {
        /**
         * ChatroomAttributesResultNotifier.run calls this with the code and map it was built with.
         */
        void onComplete(int code, Map<String, String> failedAttributes);
    }

    interface IChatroomListener {
        void onChatroomJoin(String chatroomId);

        void onChatroomQuit(String chatroomId);

        /**
         * Join and quit failures carry an int error code, while kick and destroy carry only the
         * chatroom id.
         */
        void onChatroomJoinFail(String chatroomId, int errorCode);

        void onChatroomQuitFail(String chatroomId, int errorCode);

        void onChatroomKick(String chatroomId);

        void onChatroomDestroy(String chatroomId);
    }
}
