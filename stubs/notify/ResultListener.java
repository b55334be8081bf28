// Stand-in for the upload client's completion callback of one request.
package notify;

import app.tracing.TraceRecord;
import http.ApiResponse;
import org.json.JSONObject;

public interface ResultListener {
    void onResult(ApiResponse response, TraceRecord record, JSONObject body);
}
