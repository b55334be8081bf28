// Stand-in for the upload client's request dispatcher; it stands for the upload servers and keeps what it was sent.
package net;

import cache.ResourceCache;
import dns.DnsRecorder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import media.notify.RequestHost;
import media.notify.ResponseCallback;
import org.json.JSONObject;
import request.RequestInfo;
import request.ResponseFilter;
import response.ApiResponse;

public class RequestDispatcher {
    public final DnsRecorder dnsRecorder = new DnsRecorder();
    public final ResourceCache resourceCache = new ResourceCache();
    /** Hosts still to try, in order. */
    public final List<RequestHost> hosts = new ArrayList<>();
    /** Every execute: {host, url, flag, data, headers, method, filter, info, callback}. */
    public final List<Object[]> executed = new ArrayList<>();

    /** Hands the final response to the callback. */
    public void deliver(ApiResponse response, JSONObject body, ResponseCallback callback) {
        if (callback != null) {
            callback.onComplete(response, body);
        }
    }

    /** The next host to try, or null when none is left. */
    public synchronized RequestHost nextHost(ApiResponse response) {
        return hosts.isEmpty() ? null : hosts.remove(0);
    }

    public synchronized void execute(RequestHost host, String url, boolean flag, byte[] data,
            HashMap<String, String> headers, String method, ResponseFilter filter, RequestInfo info,
            ResponseCallback callback) {
        executed.add(new Object[] {host, url, flag, data, headers, method, filter, info, callback});
    }
}
