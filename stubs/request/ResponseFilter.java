// Stand-in for the upload client's retry filter.
package request;

import org.json.JSONObject;
import response.ApiResponse;

public interface ResponseFilter {
    /** True when the response may be retried on another host. */
    boolean matches(ApiResponse response, JSONObject body);
}
