package app.api;

/**
 * The response metrics of one upload request.
 */
public class ApiResponse {
    /** HTTP status, or a value below 100 when no server answer came. */
    public int statusCode;

    public ApiResponse(int statusCode) {
        this.statusCode = statusCode;
    }
}
