// Stand-in for the upload client's completion callback.
package media.notify;

import org.json.JSONObject;
import response.ApiResponse;

public interface ResponseCallback {
    void onComplete(ApiResponse response, JSONObject body);
}
