/*
 * Subclasses receive either one page with its last-page flag or an error code.
 */
package com.raldazo.im.callback;

import java.util.ArrayList;

/**
 * Reply to a request that yields a page of items and whether it was the last page.
 */
public abstract class ListCallback {
    public abstract void onSuccess(ArrayList list, boolean isFinished);

    public abstract void onFail(int errorCode);
}
