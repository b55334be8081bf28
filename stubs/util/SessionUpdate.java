// Stand-in for the player's audio session update: puts the session id on the session and tells its listeners.
package util;

import androidx.media3.exoplayer.D_2;

public class SessionUpdate implements Runnable {
    public final D_2.AudioSession session;
    public final int audioSessionId;

    public SessionUpdate(D_2.AudioSession session, int audioSessionId, int kind) {
        this.session = session;
        this.audioSessionId = audioSessionId;
    }

    @Override
    public void run() {
        session.audioSessionId = audioSessionId;
        for (java.util.function.IntConsumer listener : session.listeners) {
            listener.accept(audioSessionId);
        }
    }
}
