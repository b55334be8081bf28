/*
 * Keeps one mutable MethodChannel reference, used for calls to Dart.
 */
package app.messaging;

import io.flutter.plugin.common.MethodChannel;

/**
 * Holds the plugin's channel to Dart.
 */
public class ChannelHolder {
    public MethodChannel channel;
}
