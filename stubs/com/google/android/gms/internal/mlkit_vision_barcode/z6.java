// Stand-in for the obfuscated state base of a hierarchical state machine: a state knows its machine.
package com.google.android.gms.internal.mlkit_vision_barcode;

import app.tracing.WorkerBase;

public class z6 {
    public WorkerBase machine;

    public void setMachine(WorkerBase machine) {
        this.machine = machine;
    }
}
