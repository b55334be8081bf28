/*
 * Success passes the untyped list; failure passes only an integer code.
 */
package callback;

import java.util.List;

public abstract class ListResultCallback {
    public abstract void onSuccess(List list);

    public abstract void onError(int code);
}
