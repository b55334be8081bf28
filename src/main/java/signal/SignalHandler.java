/*
 * Callback given one signal code through handle.
 */
package signal;

/**
 * Handles a signal code, e.g. 301 when a signal has timed out.
 */
public interface SignalHandler {
    void handle(int code);
}
