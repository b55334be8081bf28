package com.raldazo.im.internal.connect.fsm;

import app.tracing.WorkerBase;

/**
 * A connection FSM state; f gives the connection manager it drives, or null when none is set.
 */
public class c_2 {
    public WorkerBase connectionManager;

    public WorkerBase f() {
        return this.connectionManager;
    }
}
