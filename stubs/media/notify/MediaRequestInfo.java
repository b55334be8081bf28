// Stand-in for the upload client's completion callback of a multi-request step.
package media.notify;

import app.tracing.SpanGroup;
import http.ApiResponse;
import org.json.JSONObject;

public interface MediaRequestInfo {
    void onComplete(ApiResponse response, SpanGroup spans, JSONObject body);
}
