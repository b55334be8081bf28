/*
 * For commands with no result: success takes no arguments, and failure takes only a code.
 */
package callback;

public abstract class SimpleCallback {
    public abstract void onSuccess();

    public abstract void onError(int code);
}
