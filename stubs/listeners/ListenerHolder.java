// Stand-in for the player's listener-set holder: a listener, its pending event flags and state.
package listeners;

import app.exo.EventFlags;

import com.google.android.exoplayer2.c0;

public class ListenerHolder {
    public final c0 listener;
    public final EventFlags.Builder flags = new EventFlags.Builder();
    public boolean released;
    /** True while flags hold events not yet reported. */
    public boolean pending;

    public ListenerHolder(c0 listener) {
        this.listener = listener;
    }
}
