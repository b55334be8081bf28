/*
 * One method serves both outcomes, so implementers must branch on code themselves.
 */
package callapi;

import org.json.JSONObject;

/**
 * Result of a call API request: code 0 is success.
 */
public interface JsonResultCallback {
    void onResult(int code, JSONObject result);
}
