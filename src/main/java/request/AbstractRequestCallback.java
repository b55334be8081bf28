/*
 * Subclasses implement both methods: the mark the server returned arrives as seqId, and a failure
 * arrives as an error code.
 */
package request;

/**
 * Reply to a request the IM server acknowledges with a sync mark (a sequence id or a time).
 */
public abstract class AbstractRequestCallback {
    public abstract void onSuccess(long seqId);

    public abstract void onFailure(int errorCode);
}
