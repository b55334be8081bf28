/*
 * Success hands back one untyped result; failure hands back only an integer code.
 */
package callback;

/**
 * Reply to a command that yields one object.
 */
public abstract class ResultCallback {
    public abstract void onSuccess(Object result);

    public abstract void onError(int code);
}
