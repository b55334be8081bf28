/*
 * Handles every message by returning true, so StateHandler's dispatch stops here and never reaches
 * a parent state.
 */
package app.statemachine;

import android.os.Message;

import com.google.android.gms.internal.mlkit_vision_barcode.z6;

/**
 * Built-in root state of a halted machine: it takes every message and does nothing with it.
 */
public class HaltingState extends z6 {
    public HaltingState(StateHandler handler) {
    }

    @Override
    public boolean processMessage(Message msg) {
        return true;
    }
}
