// Stand-in for the upload client's uc query request; its client stands in for the upload servers and keeps what it was sent.
package support;

import android.os.Build;
import callbacks.ResponseCallback;
import com.bumptech.glide.load.resource.bitmap.r_2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.RequestOptions;
import sched.Scheduler;
import signal.EventChannel;

public class QueryRequest {
    public final Stats stats = new Stats();
    public final String userAgent = "Android/" + Build.VERSION.RELEASE;
    public final Client client;

    public QueryRequest(List<String> hosts, r_2 settings, int kind) {
        this.client = new Client(hosts);
    }

    public static class Stats {
        public String event;
    }

    public static class Client {
        public final List<String> hosts;
        public Object scheduler = new Scheduler();
        public EventChannel channel;
        /** Every send: {host, path, flag, body, headers, method, options, extra, callback}. */
        public final List<Object[]> sent = new ArrayList<>();

        public Client(List<String> hosts) {
            this.hosts = hosts;
        }

        /** The host to send to: the first one listed. */
        public String resolveHost(Object previous) {
            return hosts.isEmpty() ? null : hosts.get(0);
        }

        public void send(String host, String path, boolean flag, byte[] body, HashMap<String, Object> headers,
                String method, RequestOptions options, Object extra, ResponseCallback callback) {
            sent.add(new Object[] {host, path, flag, body, headers, method, options, extra, callback});
        }
    }
}
