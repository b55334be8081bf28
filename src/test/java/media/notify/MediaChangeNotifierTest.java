/*
 * Checks the three roles MediaChangeNotifier takes on, depending on its constructor. It forwards
 * MediaStore content changes to Dart over a MethodChannel. It hands new audio output capabilities
 * to an OutputSink once enabled. It also handles an HTTP response by delivering it, retrying on
 * the dispatcher's next host, or clearing cached DNS results. Each test builds its own notifier
 * and inspects fields such as the channel's dart hook, the sink's capabilities and the
 * dispatcher's executed list.
 */
package media.notify;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import audio.OutputCapabilities;
import audio.OutputSink;
import cache.CacheEntry;
import com.google.android.exoplayer2.MultiRoleCallback;
import dns.DnsRecord;
import io.flutter.plugin.common.MethodChannel;
import java.util.*;
import net.RequestDispatcher;
import observer.UriObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import response.ApiResponse;

@RunWith(RobolectricTestRunner.class)
public class MediaChangeNotifierTest {
    @Test
    public void mediaStoreChangeReachesDart() {
        // An empty anonymous BinaryMessenger is enough here because the channel's dart hook is
        // replaced below to record each call.
        MediaChangeNotifier notifier = new MediaChangeNotifier(RuntimeEnvironment.getApplication(),
                new io.flutter.plugin.common.BinaryMessenger() {}, new Handler(Looper.getMainLooper()));
        List<Object> calls = new ArrayList<>();
        ((MethodChannel) notifier.getChannel()).dart = (method, args) -> calls.add(List.of(method, args));
        UriObserver images = (UriObserver) notifier.getImageObserver();
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        notifier.registerObserver(images, base);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Registration goes through the app's ContentResolver, whose shadow lists the observers
        // for the base uri.
        assertTrue(shadowOf(resolver).getContentObservers(base).contains(images));

        // A change to base/5 arrives as one "change" call with type update, mediaType 1 and id 5,
        // which matches the uri's last segment.
        resolver.notifyChange(Uri.withAppendedPath(base, "5"), null);
        // Runs the work queued on the main looper, which the notifier's handler was built on.
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Object> expected = new HashMap<>(Map.of("platform", "android", "uri", base + "/5",
                "type", "update", "mediaType", 1, "id", 5L));
        assertEquals(List.of(List.of("change", expected)), calls);

        // A direct call with a null uri sends the string "null", puts 9 under galleryId and leaves
        // id out.
        notifier.notifyChange(null, "delete", null, 9L, 2);
        Map<?, ?> args = (Map<?, ?>) ((List<?>) calls.get(1)).get(1);
        assertEquals("null", args.get("uri"));
        assertEquals(9L, args.get("galleryId"));
        assertFalse(args.containsKey("id"));
    }

    @Test
    public void newCapabilitiesReachTheSinkOnce() {
        OutputSink sink = new OutputSink();
        List<Integer> events = new ArrayList<>();
        sink.eventSink = (what, event) -> events.add(what * 100 + event.code);
        // The capability sets are given in different orders below: {2} against {2, 5}, then {2, 5}
        // against {5, 2}.
        OutputCapabilities stereo = new OutputCapabilities(new int[] {2}, 2);
        OutputCapabilities surround = new OutputCapabilities(new int[] {2, 5}, 6);
        MediaChangeNotifier receiver = new MediaChangeNotifier(RuntimeEnvironment.getApplication(),
                new MultiRoleCallback(sink, 0), null, null);
        sink.capabilities = stereo;
        // Before setEnabled(true) the change is ignored, so the sink keeps stereo.
        receiver.onCapabilitiesChanged(surround);
        assertSame(stereo, sink.capabilities);

        receiver.setEnabled(true);
        receiver.onCapabilitiesChanged(surround);
        assertSame(surround, sink.capabilities);
        // {5, 2} with 6 counts as the same as surround, so across all three calls exactly one sink
        // event, what -1 with code 22, is recorded.
        receiver.onCapabilitiesChanged(new OutputCapabilities(new int[] {5, 2}, 6));
        assertEquals(List.of(-100 + 22), events);
    }

    /**
     * Builds a request notifier for a POST to /put on up.example.test; retry is every response's
     * retry answer, and the completion records the delivered code in done.
     */
    private static MediaChangeNotifier request(RequestDispatcher d, RequestPayload p, List<Object> done, boolean retry) {
        return new MediaChangeNotifier(d, new RequestHost("up.example.test"), (r, b) -> retry, "/put", true, p,
                new HashMap<>(), "POST", null, (r, b) -> done.add(r.code));
    }

    @Test
    public void responsesAreDeliveredOrRetriedOnNextHost() {
        RequestDispatcher dispatcher = new RequestDispatcher();
        List<Object> done = new ArrayList<>();
        RequestPayload payload = new RequestPayload();
        payload.data = new byte[] {1};
        // A 200 is delivered, and the payload's data is set to null.
        request(dispatcher, payload, done, false).onResponse(new ApiResponse(200), null, null);
        assertEquals(List.of(200), done);
        assertNull(payload.data);

        RequestHost next = new RequestHost("up2.example.test");
        dispatcher.hosts.add(next);
        payload.data = new byte[] {2};
        // With retry allowed, a 503 is run again on the dispatcher's next host with the same body
        // instead of being delivered, and payload.data is still cleared.
        request(dispatcher, payload, done, true).onResponse(new ApiResponse(503), null, null);
        // Each entry in executed holds one re-run's arguments: the host first and the body fourth.
        Object[] retried = dispatcher.executed.get(0);
        assertSame(next, retried[0]);
        assertArrayEquals(new byte[] {2}, (byte[]) retried[3]);
        assertNull(payload.data);
        // Excluded codes are delivered, and so is a retry with no host left.
        request(dispatcher, payload, done, true).onResponse(new ApiResponse(612), null, null);
        request(dispatcher, payload, done, true).onResponse(new ApiResponse(-1), null, null);
        assertEquals(List.of(200, 612, -1), done);
    }

    @Test
    public void sureDnsRecordResetsCachedHost() {
        RequestDispatcher dispatcher = new RequestDispatcher();
        CacheEntry entry = new CacheEntry();
        entry.resolved = "cached";
        CacheEntry alt = new CacheEntry();
        alt.resolved = "cached";
        dispatcher.resourceCache.entries.put("up.example.test", entry);
        dispatcher.resourceCache.altEntries.put("up.example.test", alt);
        List<Object> done = new ArrayList<>();
        // A lone "maybe" system result leaves the cached entry alone and is only recorded by
        // dnsRecorder.
        ArrayList<DnsRecord> maybe = new ArrayList<>(List.of(new DnsRecord("system", "maybe")));
        request(dispatcher, new RequestPayload(), done, false).onResponse(new ApiResponse(200), maybe, null);
        assertEquals("cached", entry.resolved);
        assertEquals(1, dispatcher.dnsRecorder.records.size());

        ArrayList<DnsRecord> sure = new ArrayList<>(List.of(new DnsRecord("system", "maybe"),
                new DnsRecord("system", "forsure")));
        // A "forsure" system result among the records clears both the main and the alternate cache
        // entries for the host, and the response is still delivered.
        request(dispatcher, new RequestPayload(), done, false).onResponse(new ApiResponse(200), sure, null);
        assertNull(entry.resolved);
        assertNull(alt.resolved);
        assertEquals(List.of(200, 200), done);

        entry.resolved = "cached";
        ArrayList<DnsRecord> doh = new ArrayList<>(List.of(new DnsRecord("doh", "maybe")));
        // A doh result clears the entry even when it is marked maybe.
        request(dispatcher, new RequestPayload(), done, false).onResponse(new ApiResponse(200), doh, null);
        assertNull(entry.resolved);
    }
}
