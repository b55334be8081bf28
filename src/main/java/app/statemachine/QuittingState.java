/*
 * Returns true for every message, so dispatch ends here. StateHandler calls quitSafely on the
 * looper after moving into this state.
 */
package app.statemachine;

import android.os.Message;

import com.google.android.gms.internal.mlkit_vision_barcode.z6;

/**
 * Built-in root state of a quitting machine: its handler stops the looper on entering it, and any
 * message still delivered is dropped.
 */
public class QuittingState extends z6 {
    @Override
    public boolean processMessage(Message msg) {
        return true;
    }
}
