/*
 * Robolectric tests for RtspSessionTask, whose constructor overloads each give it a separate role:
 * building, sending and resending RTSP requests for the media3 and legacy clients, a permission
 * reply, a transport stream PCR seek, an Sqflite worker thread, upload rescheduling, an HTTP
 * status line, log encoding, a string splitter and a floor lookup over a SparseArray. The shared
 * channel records each sent message as a list of lines, so the tests compare the exact text that
 * would be written.
 */
package app.media.rtsp;

import static org.junit.Assert.*;

import android.net.Uri;
import android.util.SparseArray;
import app.pathconfig.PermissionsDelegate;
import com.fluttercandies.photo_manager.core.entity.PermissionResult;
import com.google.android.datatransport.Priority;
import events.ExtractorInputSession;
import events.LogEventBuilder;
import extractor.ExtractorHost;
import handler.RunnableMessage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import okhttp3.Protocol;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import request.PermissionRequest;
import rtsplegacy.LegacyRtspClient;
import seeking.SeekResult;
import util.ParsableBytes;
import util.TimestampAdjuster;

@RunWith(RobolectricTestRunner.class)
public class RtspSessionTaskTest {
    private final List<List<String>> sent = new ArrayList<>();
    /**
     * Records each message as the list of lines it would be written as.
     */
    private final RtspClient.MessageChannel channel = new RtspClient.MessageChannel() {
        @Override public void send(List<String> lines) { sent.add(lines); }
    };

    @Test
    public void sendsAndResendsRequestWithAuthorization() {
        RtspClient client = new RtspClient("UA", channel);
        // With authentication info and user credentials set, requests carry a Basic Authorization
        // header built from the credentials.
        client.authenticationInfo = new RtspClient.AuthenticationInfo(false, null, null, null);
        client.userInfo = new RtspClient.UserInfo("u", "p");
        RtspSessionTask t = new RtspSessionTask(client, 0);
        Uri uri = Uri.parse("rtsp://h/x");
        // Method code 2 builds DESCRIBE. Header order is User-Agent, CSeq, Session and
        // Authorization, then the caller's headers, and the message ends with two empty lines.
        t.sendRequest(t.buildRequest(2, "s1", Map.of("Accept", "application/sdp"), uri));
        assertEquals(List.of("DESCRIBE rtsp://h/x RTSP/1.0", "User-Agent: UA", "CSeq: 0", "Session: s1",
                "Authorization: Basic dTpw", "Accept: application/sdp", "", ""), sent.get(0));
        // Sending registers the request in the client's pending map under its CSeq, 0.
        assertSame(t.getPrimary(), client.pendingRequests.get(0));
        client.sessionId = "s2";
        // The resend uses the session id current at resend time and the next CSeq.
        t.resendRequest();
        // CSeq, Session and Authorization are built anew, not copied a second time.
        assertEquals(List.of("DESCRIBE rtsp://h/x RTSP/1.0", "User-Agent: UA", "CSeq: 1", "Session: s2",
                "Authorization: Basic dTpw", "Accept: application/sdp", "", ""), sent.get(1));
        // The resent request is pending under CSeq 1, so sending it again throws and nothing more
        // is written.
        assertThrows(IllegalStateException.class, () -> t.sendRequest(client.pendingRequests.get(1)));
        assertEquals(2, sent.size());
    }

    @Test
    public void sendsAndResendsLegacyRequest() {
        LegacyRtspClient client = new LegacyRtspClient("UA", channel);
        RtspSessionTask t = new RtspSessionTask(client, 1);
        // Legacy method code 4 builds OPTIONS. Because the first send uses CSeq 0, the resend
        // carries CSeq 1 and the session id set between the two calls.
        rtsplegacy.LegacyRtspRequest first = t.buildLegacyRequest(4, null, Map.of(), Uri.parse("rtsp://h/y"));
        t.sendLegacyRequest(first);
        client.sessionId = "s";
        t.resendRequest();
        assertEquals(List.of("OPTIONS rtsp://h/y RTSP/1.0", "User-Agent: UA", "CSeq: 1", "Session: s", "", ""), sent.get(1));
        // The first request stays pending under CSeq 0, so sending it again throws.
        assertSame(first, client.pendingRequests.get(0));
        assertThrows(IllegalStateException.class, () -> t.sendLegacyRequest(first));
    }

    @Test
    public void repliesPermissionResultOfDelegate() {
        PermissionRequest.Components c = new PermissionRequest.Components();
        c.application = RuntimeEnvironment.getApplication();
        c.permissionsDelegate = new PermissionsDelegate() {
            @Override
            public PermissionResult checkPermissionResult(android.app.Application a, int code) {
                return code == 5 ? PermissionResult.AUTHORIZED : PermissionResult.DENIED;
            }
        };
        List<Object> replies = new ArrayList<>();
        // Replies go into the list. The delegate treats request code 5 as authorized, and both
        // resolveNeeded with no permissions and the later result callback reply 2.
        RtspSessionTask t = new RtspSessionTask(replies::add, new PermissionRequest(c), 5, false);
        t.resolveNeeded(List.of());
        t.onPermissionsResult(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        assertEquals(List.of(2, 2), replies);
    }

    /** Three TS packets of PID 0x100 with PCRs at 0 s, 1 s and 2 s. */
    private static SeekResult seek(int pid, long targetUs) throws Exception {
        // Each 188-byte packet starts with sync byte 0x47 and carries PID 0x100 in bytes 1 and 2.
        // It has only an adaptation field (0x20), 7 bytes long, with the PCR flag 0x10, followed
        // by the 33-bit PCR base packed into bytes 6 to 10.
        byte[] ts = new byte[3 * 188];
        for (int i = 0; i < 3; i++) {
            // The PCR base counts at 90 kHz, so 90_000 * i marks i seconds.
            long pcr = 90_000L * i;
            int p = i * 188;
            ts[p] = 0x47; ts[p + 1] = 0x01; ts[p + 3] = 0x20; ts[p + 4] = 7; ts[p + 5] = 0x10;
            ts[p + 6] = (byte) (pcr >> 25); ts[p + 7] = (byte) (pcr >> 17); ts[p + 8] = (byte) (pcr >> 9);
            ts[p + 9] = (byte) (pcr >> 1); ts[p + 10] = (byte) (pcr << 7);
        }
        var in = new app.extractor.DefaultByteReader(new ByteArrayInputStream(ts), 0, ts.length);
        return new RtspSessionTask(pid, new TimestampAdjuster()).findSeekPosition(in, targetUs);
    }

    @Test
    public void tsSeekReportsTargetBeforeBetweenAfterAndNoPcr() throws Exception {
        // A target before the first PCR gives type -1 with that PCR's time, 0. A target between
        // PCRs gives type 0 at byte 0, the packet whose PCR lies just before it.
        SeekResult before = seek(0x100, -200_000);
        assertEquals(-1, before.type);
        assertEquals(0, before.timestamp);
        SeekResult between = seek(0x100, 500_000);
        assertEquals(0, between.type);
        assertEquals(0, between.bytePosition);
        // Past the last PCR the result is type -2 with that PCR's time, 2_000_000, at byte 564 = 3
        // * 188, the end of the data.
        SeekResult after = seek(0x100, 3_000_000);
        assertEquals(-2, after.type);
        assertEquals(2_000_000, after.timestamp);
        assertEquals(564, after.bytePosition);
        // No packet on PID 0x101 carries a PCR, so the shared NOT_FOUND result is returned.
        assertSame(SeekResult.NOT_FOUND, seek(0x101, 0));
        RtspSessionTask t = new RtspSessionTask(0x100, new TimestampAdjuster());
        // flushBuffer leaves the secondary ParsableBytes holding an empty array.
        t.flushBuffer();
        assertEquals(0, ((ParsableBytes) t.getSecondary()).data.length);
    }

    @Test
    public void runsDatabaseTasksOnWorkerThreadUntilReleased() throws Exception {
        RtspSessionTask t = new RtspSessionTask(10);
        t.start();
        String[] name = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        // The latch waits up to 5 s for the posted task, which must run on the worker thread named
        // Sqflite.
        t.postTask(new RunnableMessage(() -> { name[0] = Thread.currentThread().getName(); done.countDown(); }));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("Sqflite", name[0]);
        // release clears the primary object, and a second release must not throw.
        t.release();
        assertNull(t.getPrimary());
        t.release();
    }

    @Test
    public void reschedulesUploadAtNextAttempt() {
        List<Object> calls = new ArrayList<>();
        ExtractorInputSession ctx = new ExtractorInputSession("b", Priority.DEFAULT);
        ExtractorHost host = new ExtractorHost((c, attempt, force) -> calls.addAll(List.of(c, attempt, force)));
        // prepareNext returns null and reschedules the context with attempt 3 + 1 = 4 and force
        // false.
        assertNull(new RtspSessionTask(host, ctx, 3).prepareNext());
        assertEquals(List.of(ctx, 4, false), calls);
    }

    @Test
    public void printsStatusLine() {
        // HTTP_2 prints as HTTP/1.1 and HTTP_1_0 as HTTP/1.0, followed by the code and the
        // message.
        assertEquals("HTTP/1.1 200 OK", new RtspSessionTask(Protocol.HTTP_2, 200, "OK").toString());
        assertEquals("HTTP/1.0 404 Not Found", new RtspSessionTask(Protocol.HTTP_1_0, 404, "Not Found").toString());
    }

    @Test
    public void encodesLogAsJsonAtLevelZeroElseAsProto() {
        // Level 0 encodes the log as JSON. Any other level gives the binary form of the same
        // nested structure.
        RtspSessionTask t = new RtspSessionTask(new LogEventBuilder(), 0);
        assertEquals("{\"a\":{\"payload\":{\"a\":{\"f\":false,\"h\":true}}}}",
                new String(t.encodeLogToBytes(0), StandardCharsets.UTF_8));
        assertArrayEquals(new byte[] {10, 8, 10, 6, 10, 4, 8, 0, 16, 0}, t.encodeLogToBytes(1));
    }

    @Test
    public void splitsOnSeparatorKeepingEmptyPieces() {
        // Empty pieces between and after separators are kept, so "," gives two empty strings. The
        // returned list cannot be modified.
        List<String> parts = RtspSessionTask.ofSeparator(',').splitToList("a,b,,c");
        assertEquals(List.of("a", "b", "", "c"), parts);
        assertThrows(UnsupportedOperationException.class, () -> parts.add("d"));
        assertEquals(List.of("", ""), RtspSessionTask.ofSeparator(',').splitToList(","));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void looksUpFloorValueWithMovingCursor() {
        // The primary object is a SparseArray that the test fills. valueFor returns the value of
        // the largest key not above the argument, and a key below every entry gets the first
        // value.
        RtspSessionTask t = new RtspSessionTask(new lookup.LookupSource() {});
        SparseArray<Object> table = (SparseArray<Object>) t.getPrimary();
        table.append(0, "A");
        table.append(10, "B");
        table.append(20, "C");
        // The queries go 99, 15, -5 and then 10, so the lookup cursor must move both down and up.
        assertEquals("C", t.valueFor(99));
        assertEquals("B", t.valueFor(15));
        assertEquals("A", t.valueFor(-5));
        assertEquals("B", t.valueFor(10));
    }
}
