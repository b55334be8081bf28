// Stand-in for the upload client's HTTP completion wrapper: the request, its kind and the handler the result goes to.
package callbacks;

import com.bumptech.glide.load.resource.bitmap.r_2;
import support.QueryRequest;

public class ResponseCallback {
    public final QueryRequest request;
    public final int kind;
    public final r_2 handler;
    public final boolean flag;

    public ResponseCallback(QueryRequest request, int kind, r_2 handler, boolean flag) {
        this.request = request;
        this.kind = kind;
        this.handler = handler;
        this.flag = flag;
    }
}
