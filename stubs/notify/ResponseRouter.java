// Stand-in for the upload client's per-step completion logic: it keeps what each completion handed it.
package notify;

import app.tracing.SpanGroup;
import http.ApiResponse;
import org.json.JSONObject;

public class ResponseRouter {
    public ApiResponse response;
    public SpanGroup spans;
    public JSONObject body;
    public Object target;

    public void route(ApiResponse response, SpanGroup spans, JSONObject body, Object target) {
        this.response = response;
        this.spans = spans;
        this.body = body;
        this.target = target;
    }
}
