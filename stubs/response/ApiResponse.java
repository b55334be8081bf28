// Stand-in for the upload client's response: its status code.
package response;

public class ApiResponse {
    /** HTTP status, or a negative client-side error code. */
    public int code;

    public ApiResponse(int code) {
        this.code = code;
    }

    /** True when the request got no answer at all (code -1). */
    public boolean isFailed() {
        return code == -1;
    }
}
