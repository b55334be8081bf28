/*
 * A single trace entry with timing counters and timestamps. applyRequest stores a body-less copy
 * of a request together with its size, and boundedTotal caps cpuTime plus ioTime by that size.
 */
package app.tracing;

import app.api.ApiResponse;
import app.network.RequestRecord;

import java.util.Date;

import org.json.JSONObject;

public final class TraceRecord extends WorkerBase {
    public TraceRecord parent;
    public ApiResponse metrics;
    public String version;
    public String traceName;
    public Integer retryCount;
    public String title;
    public String mode = "customized";
    public String origin = "unknown";
    public String status;
    public String source;
    public long cpuTime = 0;
    public long ioTime = 0;
    public long idleTime = 0;
    public long waitTime = 0;
    public long payloadSize = 0;
    public RequestRecord request;
    public Date startTime;
    public Date endTime;
    public Date createdTime;
    public Date sentTime;
    public Date receivedTime;
    public Date pausedTime;
    public Date resumedTime;
    public Date stoppedTime;
    public Date firstTime;
    public Date lastTime;

    /**
     * Returns the smaller of cpuTime + ioTime and payloadSize: 30 + 50 against 60 gives 60, and
     * against 100 gives 80. While payloadSize is still 0, non-negative counters give 0.
     */
    public final Long boundedTotal() {
        long limit = this.payloadSize;
        long sum = this.cpuTime + this.ioTime;
        if (sum <= limit) {
            limit = sum;
        }
        return limit;
    }

    public final void applyRequest(RequestRecord request) {
        long bodyLength = 0;
        if (request != null) {
            // The copy keeps url, method, headers, type, timeouts and tag but passes null for the
            // body. A null request leaves the record unchanged.
            RequestRecord copy = new RequestRecord(request.url, request.method, request.headers, null, request.type, request.connectTimeout, request.readTimeout);
            copy.tag = request.tag;
            this.request = copy;
            // payloadSize is the length of the headers' JSON text plus the body length. Headers
            // rendering as {"a":"b"} (9 characters) with a 100-element body give 109.
            long headersLength = request.headers != null ? new JSONObject(request.headers).toString().length() : 0L;
            if (request.body != null) {
                bodyLength = request.body.length;
            }
            this.payloadSize = headersLength + bodyLength;
        }
    }
}
