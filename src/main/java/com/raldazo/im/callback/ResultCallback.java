/*
 * Subclasses implement both methods: onSuccess gets the single result object, and onFail gets an
 * int error code instead.
 */
package com.raldazo.im.callback;

/**
 * Reply to a request that yields one object.
 */
public abstract class ResultCallback {
    public abstract void onSuccess(Object result);

    public abstract void onFail(int errorCode);
}
