// Stand-in for the IM server behind the web socket: keeps the frames it gets.
package com.raldazo.im.internal.core.network;

import java.util.ArrayList;
import java.util.List;

public class ImServer {
    /** Every frame received, in order. */
    public final List<byte[]> frames = new ArrayList<>();

    public void receive(WebSocketClient from, byte[] frame) {
        frames.add(frame);
    }
}
