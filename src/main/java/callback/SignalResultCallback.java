/*
 * Success carries two ids as strings; failure carries only an integer code.
 */
package callback;

/**
 * Reply to a call-signal command: the server's call id and the call id.
 */
public abstract class SignalResultCallback {
    public abstract void onSuccess(String serverCallId, String callId);

    public abstract void onError(int code);
}
