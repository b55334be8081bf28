// Stand-in for the obfuscated state base of a hierarchical state machine: a state knows its machine.
package com.google.android.gms.internal.mlkit_vision_barcode;

import app.tracing.WorkerBase;

public class z6 {
    public WorkerBase machine;

    public void setMachine(WorkerBase machine) {
        this.machine = machine;
    }

    /** Called when the machine enters this state. */
    public void enter() {
    }

    /** Called when the machine leaves this state. */
    public void exit() {
    }

    /** Handles a message; false passes it on to the parent state. */
    public boolean processMessage(android.os.Message msg) {
        return false;
    }
}
