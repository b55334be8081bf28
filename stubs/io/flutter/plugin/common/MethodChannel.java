// Stand-in for the Flutter engine's method channel: hands each call to whatever stands for Dart.
package io.flutter.plugin.common;

import java.util.function.BiConsumer;

public class MethodChannel {
    /** Stands for Dart: gets (method, arguments) of every invokeMethod; while null, calls are dropped. */
    public BiConsumer<String, Object> dart;

    /**
     * Ignores messenger and name, unlike Flutter's MethodChannel, which keeps both to send calls.
     */
    public MethodChannel(BinaryMessenger messenger, String name) {
    }

    /**
     * Hands the call directly to dart, without encoding or the messenger that Flutter's channel
     * sends through.
     */
    public void invokeMethod(String method, Object arguments) {
        BiConsumer<String, Object> receiver = this.dart;
        if (receiver != null) {
            receiver.accept(method, arguments);
        }
    }

    /** The one reply to a call that came from Dart. */
    public interface Result {
        /**
         * Unlike Flutter's Result, this stub has no error(code, message, details).
         */
        void success(Object result);

        void notImplemented();
    }

    /** Handles the calls that come from Dart. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }
}
