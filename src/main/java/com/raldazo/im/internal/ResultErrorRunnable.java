/*
 * Delivers a stored error code to a result callback when run, and is posted to a callback handler
 * by its users. The type chosen at construction decides only whether a null callback is tolerated.
 * Types 0 and 1 call onError directly. Every other type, including any value past 4, checks for
 * null first and does nothing if the callback is absent.
 */
package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;

public final class ResultErrorRunnable implements Runnable {
    public final int type;
    public final JIMConst.IResultCallback callback;
    public final int errorCode;

    public ResultErrorRunnable(JIMConst.IResultCallback callback, int errorCode, int type) {
        this.type = type;
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        JIMConst.IResultCallback callback;

        // Example: type 0 with a null callback throws NullPointerException when run, while type 2
        // with a null callback just returns.
        switch (type) {
            case 0:
                this.callback.onError(this.errorCode);
                return;
            case 1:
                this.callback.onError(this.errorCode);
                return;
            case 2:
                callback = this.callback;

                if (callback != null) {
                    callback.onError(this.errorCode);
                    return;
                }

                break;
            case 3:
                callback = this.callback;

                if (callback != null) {
                    callback.onError(this.errorCode);
                    return;
                }

                break;
            case 4:
                callback = this.callback;

                if (callback != null) {
                    callback.onError(this.errorCode);
                    return;
                }

                break;
            default:
                callback = this.callback;

                if (callback != null) {
                    callback.onError(this.errorCode);
                    return;
                }

                break;
        }
    }
}
