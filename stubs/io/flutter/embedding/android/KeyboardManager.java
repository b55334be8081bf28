// Stand-in for the Flutter engine's keyboard manager: the key-event handled callback.
package io.flutter.embedding.android;

public class KeyboardManager {
    public interface Responder {
        interface OnKeyEventHandledCallback {
            void onKeyEventHandled(boolean canHandleEvent);
        }
    }
}
