// Stand-in for the Flutter engine's binary messenger between the platform and Dart.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
