// Stand-in for the upload client's response under the name its completion callbacks use.
package http;

public class ApiResponse extends response.ApiResponse {
    public ApiResponse(int code) {
        super(code);
    }
}
