/*
 * A plain holder: state is fixed at construction, while parent and active start as null and false
 * and are set by callers.
 */
package app.statemachine;

import com.google.android.gms.internal.mlkit_vision_barcode.z6;

/**
 * One state in the machine's tree: the state, its parent's node and whether it is entered.
 */
public class StateNode {
    public final z6 state;
    public StateNode parent;
    public boolean active;

    public StateNode(z6 state) {
        this.state = state;
    }
}
