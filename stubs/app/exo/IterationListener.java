// Stand-in for the player's listener-set callback run when a listener's events were iterated.
package app.exo;

import com.google.android.exoplayer2.c0;

public interface IterationListener {
    void onIterationFinished(c0 listener, EventFlags flags);
}
