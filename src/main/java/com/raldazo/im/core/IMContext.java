/*
 * Holds the shared state the managers read: the two handlers, the socket client, the signed-in
 * user, the app key and that user's database. Every field is public and is set from outside.
 */
package com.raldazo.im.core;

import android.content.Context;
import android.os.Handler;

import com.raldazo.im.db.DbExecutor;
import com.raldazo.im.internal.core.network.WebSocketClient;

/**
 * The one IM context shared by the managers.
 */
public class IMContext {
    /** The SDK's worker handler. */
    public Handler handler;
    /** Where callers' callbacks run. */
    public Handler callbackHandler;
    public WebSocketClient webSocket;
    /** The signed-in user. */
    public String userId;
    public Context context;
    public String appKey;
    /** The signed-in user's database. */
    public DbExecutor db;

    /** Names the signed-in user's store: one per app key and user. */
    public String storeId() {
        // Example: app key k and user u give k_u, which DbExecutor turns into the file jim_k_u.db.
        return appKey + "_" + userId;
    }
}
