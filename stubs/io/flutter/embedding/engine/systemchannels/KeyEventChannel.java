// Stand-in for the Flutter engine's key-event channel: the framework's handled/not-handled answer.
package io.flutter.embedding.engine.systemchannels;

public class KeyEventChannel {
    public interface EventResponseHandler {
        void onFrameworkResponse(boolean isEventHandled);
    }
}
