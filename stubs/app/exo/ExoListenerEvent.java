// Stand-in for ExoPlayer 2's listener-set event: one call on a player listener.
package app.exo;

import com.google.android.exoplayer2.c0;

public interface ExoListenerEvent {
    void invoke(c0 listener);
}
