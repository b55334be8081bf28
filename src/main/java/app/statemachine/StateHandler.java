/*
 * Dispatches each Android Message, on the looper thread, through a stack of nested states. The
 * message with what -2 and initToken enters every state already on the stack, root first. Any
 * other message is offered to the top state and then to each parent until one returns true. After
 * every message its what goes into records. If destState was set during handling, the machine
 * exits the states above the nearest active ancestor of the target, then enters the path down to
 * it. The nodes, stack, tempStack and records fields are used without null checks, so they must be
 * assigned before messages arrive.
 */
package app.statemachine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.common.RecordBuffer;

import com.google.android.gms.internal.mlkit_vision_barcode.z6;

import java.util.List;
import java.util.Map;

/**
 * Runs a hierarchical state machine on its looper. stack holds the entered states from the root
 * (index 0) to the current one (topIndex). A message goes to the current state first and up the
 * parents until one handles it. After each message the machine moves to destState when it is set.
 */
public class StateHandler extends Handler {
    /** obj of the message (what -2) that enters the initial states. */
    public static final Object initToken = new Object();

    public boolean verbose;
    public RecordBuffer records;
    /**
     * Index of the current state in stack. At -1 no state is entered, and dispatch drops the
     * message.
     */
    public int topIndex;
    /**
     * Count of valid tempStack entries, stored deepest first.
     */
    public int tempCount;
    public HaltingState haltingState;
    public QuittingState quittingState;
    /** StateNode by state. */
    public Map nodes;
    public List deferred;
    public Object owner;
    public StateNode[] stack;
    /** The states to enter, deepest first. */
    public StateNode[] tempStack;
    public Object initialKey;
    /** The state to move to after the current message; null for none. */
    public z6 destState;

    public StateHandler(Looper looper) {
        super(looper);
    }

    /**
     * Adds state under parent (a parent not added yet is added as a root first).
     */
    public StateNode addState(z6 state, z6 parent) {
        StateNode parentNode = null;
        if (parent != null) {
            parentNode = (StateNode) nodes.get(parent);
            if (parentNode == null) {
                // Recursion adds a missing parent as a root, so parents need not be added before
                // their children.
                parentNode = addState(parent, null);
            }
        }
        StateNode node = (StateNode) nodes.get(state);
        if (node == null) {
            node = new StateNode(state);
            nodes.put(state, node);
        }
        // Re-adding an existing state keeps its node but replaces its parent and resets active to
        // false.
        node.parent = parentNode;
        node.active = false;
        return node;
    }

    /**
     * Puts the temp stack, reversed, on the stack above topIndex and returns the index of its
     * first entry there.
     */
    public int commitTempStack() {
        int start = topIndex + 1;
        int index = start;
        // For example, topIndex 1 with tempStack [C, B] (C deepest) puts B at 2 and C at 3, sets
        // topIndex to 3 and returns 2.
        for (int i = tempCount - 1; i >= 0; i--) {
            stack[index++] = tempStack[i];
        }
        topIndex = index - 1;
        tempCount = 0;
        return start;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == -2 && msg.obj == initToken) {
            // Enters whatever states were placed on stack up to topIndex, root first.
            enterFrom(0);
        } else {
            StateNode node = topIndex >= 0 ? stack[topIndex] : null;
            // A state that returns false passes the message to its parent; if no state handles it,
            // the message is dropped.
            while (node != null && !node.state.processMessage(msg)) {
                node = node.parent;
            }
        }
        // The what is recorded whether or not any state handled the message, including the init
        // message.
        records.add(msg.what);
        // This runs after dispatch, so a transition requested during handling takes effect only
        // once the message is done.
        moveToDestination();
    }

    private void enterFrom(int start) {
        for (int i = start; i <= topIndex; i++) {
            stack[i].state.enter();
            stack[i].active = true;
        }
    }

    /** Exits up to the nearest entered ancestor of destState, then enters down to it. */
    private void moveToDestination() {
        z6 dest = destState;
        if (dest == null) {
            return;
        }
        // Cleared before any exit or enter runs. A destState set inside those calls is therefore
        // kept and applied after the next message.
        destState = null;
        StateNode common = (StateNode) nodes.get(dest);
        tempCount = 0;
        // Walks up from dest, collecting inactive states until it reaches an active ancestor. If
        // none is active, common ends as null and the whole stack is exited.
        while (common != null && !common.active) {
            tempStack[tempCount++] = common;
            common = common.parent;
        }
        // Exits from the top down to common, not including it. When common is null every state
        // exits and topIndex becomes -1.
        while (topIndex >= 0 && stack[topIndex] != common) {
            stack[topIndex].state.exit();
            stack[topIndex].active = false;
            topIndex--;
        }
        // Enters the collected states, nearest to the root first. If dest was already active,
        // tempCount is 0: nothing is entered, and only the states above dest have exited.
        enterFrom(commitTempStack());
        if (dest == quittingState) {
            // quitSafely lets messages already due be handled before the looper stops;
            // QuittingState absorbs them.
            getLooper().quitSafely();
        }
    }
}
