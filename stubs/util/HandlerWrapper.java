// Stand-in for the player's handler wrapper.
package util;

import android.os.Handler;

public class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    /** A message with what and obj for this handler. */
    public Message a(int what, Object obj) {
        return new Message(handler.obtainMessage(what, obj));
    }

    /** A message not sent yet. */
    public static final class Message {
        public final android.os.Message message;

        Message(android.os.Message message) {
            this.message = message;
        }

        /** Sends the message. */
        public void b() {
            message.sendToTarget();
        }
    }
}
