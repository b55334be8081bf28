// Stand-in for the audioplayers plugin's event handler: its channel and the sink Dart listens on.
package xyz.luan.audioplayers;

import io.flutter.plugin.common.EventChannel;

public class EventHandler {
    public EventChannel a;
    public EventChannel.EventSink b;
}
