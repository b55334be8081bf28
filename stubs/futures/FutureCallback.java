// Stand-in for a future's completion callback.
package futures;

public interface FutureCallback {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}
