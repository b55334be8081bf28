// Stand-in for the IM server behind the web socket: keeps the frames it gets and sends replies back.
package com.raldazo.im.internal.core.network;

import java.util.ArrayList;
import java.util.List;

public class ImServer {
    /** Every frame received, in order. */
    public final List<byte[]> frames = new ArrayList<>();
    /** The client the last frame came from. */
    public WebSocketClient client;

    public void receive(WebSocketClient from, byte[] frame) {
        this.client = from;
        frames.add(frame);
    }

    /** Answers the command with this index (see WebSocketClient.onReply). */
    public void reply(int index, int code, Object result) {
        client.onReply(index, code, result);
    }
}
