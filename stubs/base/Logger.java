// Stand-in for the player's logger under the name the chunk output uses.
package base;

public final class Logger {
    private Logger() {}

    public static void warn(String tag, String message) {
        mediacommon.PlayerLog.warn(tag, message);
    }
}
