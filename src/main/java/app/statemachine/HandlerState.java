package app.statemachine;

import android.os.Message;

import com.google.android.gms.internal.mlkit_vision_barcode.z6;

/**
 * Built-in root state of a halted machine: it takes every message and does nothing with it.
 */
public class HandlerState extends z6 {
    public HandlerState(StateHandler handler) {
    }

    @Override
    public boolean processMessage(Message msg) {
        return true;
    }
}
