// Stand-in for the player's listener set: its holders, the iteration-finished callback and the released flag.
package listeners;

import app.exo.IterationListener;

import java.util.concurrent.CopyOnWriteArraySet;

public class ListenerSet {
    public final CopyOnWriteArraySet<ListenerHolder> holders = new CopyOnWriteArraySet<>();
    public IterationListener finishedCallback;
    public boolean released;
}
