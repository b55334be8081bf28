// Stand-in for the emoji font loader's result callback.
package callbacks;

import fetch.FetchResult;

public interface FetchResultHandler {
    void onResult(FetchResult result);
}
