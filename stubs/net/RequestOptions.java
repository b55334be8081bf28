// Stand-in for the upload client's per-request options.
package net;

public class RequestOptions {
    public final int kind;

    public RequestOptions(int kind) {
        this.kind = kind;
    }
}
