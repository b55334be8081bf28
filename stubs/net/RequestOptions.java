// Stand-in for the upload client's per-request options.
package net;

public class RequestOptions {
    public RequestOptions(int kind) {
    }
}
