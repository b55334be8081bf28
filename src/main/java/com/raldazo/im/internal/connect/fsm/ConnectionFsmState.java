/*
 * Exposes the WorkerBase it drives through a public field that any code may set; the getter
 * returns that field unchanged.
 */
package com.raldazo.im.internal.connect.fsm;

import app.tracing.WorkerBase;

/**
 * A connection FSM state; getConnectionManager gives the connection manager it drives, or null
 * when none is set.
 */
public class ConnectionFsmState {
    public WorkerBase connectionManager;

    public WorkerBase getConnectionManager() {
        return this.connectionManager;
    }
}
