// Stand-in for the Flutter engine's event channel: holds the stream handler Dart would listen through.
package io.flutter.plugin.common;

public class EventChannel {
    /** The handler set last, or null. */
    public StreamHandler handler;

    /**
     * Only stores the handler, unlike Flutter's EventChannel, which registers it with the
     * messenger under the channel name (null unregisters).
     */
    public void setStreamHandler(StreamHandler handler) {
        this.handler = handler;
    }

    /** Where events go to Dart. */
    public interface EventSink {
        /**
         * This stub's sink has no success(event), which Flutter's EventSink has for ordinary
         * events.
         */
        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    /** Opens and closes the stream when Dart listens or cancels. */
    public interface StreamHandler {
    }
}
