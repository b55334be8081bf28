// Stand-in for the upload client's HTTP completion wrapper: the handler the result goes to.
package callbacks;

import com.bumptech.glide.load.resource.bitmap.r_2;
import support.QueryRequest;

public class ResponseCallback {
    public final r_2 handler;

    public ResponseCallback(QueryRequest request, int kind, r_2 handler, boolean flag) {
        this.handler = handler;
    }
}
