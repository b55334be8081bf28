/*
 * Robolectric tests for MediaStreamAdapter, whose constructor overloads each give it a separate
 * role: a sample stream over an RTSP period (media3 or legacy), a bitmap-to-JPEG transcoder, a
 * bottom sheet click handler, an EBML variable-length integer reader, an unsupported-brands
 * description and a route cursor. The Queue stub implements both sample-queue interfaces, so one
 * fake can back either period type, and its fixed return codes show which read path ran.
 */
package app.media.rtsp;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.View;
import com.bumptech.glide.load.engine.x_2;
import com.google.android.exoplayer2.TwoSlotHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import decoder.InputBuffer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import legacydecoder.LegacyInputBuffer;
import media.FormatState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rtsplegacy.LegacyRtspPeriod;
import rtsplegacy.LegacyRtspTrackHolder;

@RunWith(RobolectricTestRunner.class)
public class MediaStreamAdapterTest {
    /** Ready once loading finished; reads return -4 (media3) or -5 (legacy); skips a sample per 10 us. */
    static class Queue implements RtspTrackHolder.SampleQueue, LegacyRtspTrackHolder.SampleQueue {
        /**
         * Total of all counts passed to skip, so the test can check that skipData reaches the
         * queue.
         */
        int skipped;
        @Override public boolean isReady(boolean finished) { return finished; }
        @Override public int read(FormatState h, InputBuffer b, int flags, boolean finished) { return -4; }
        @Override public int read(TwoSlotHolder h, LegacyInputBuffer b, int flags, boolean finished) { return -5; }
        /**
         * Skips one sample per 10 us, so skipData(30) expects 3 and skipData(25) expects 2.
         */
        @Override public int getSkipCount(long timeUs, boolean finished) { return (int) (timeUs / 10); }
        @Override public void skip(int count) { skipped += count; }
    }

    @Test
    public void sampleStreamReadsAndSkipsUntilSuspended() throws Exception {
        Queue q = new Queue();
        RtspPeriod period = new RtspPeriod();
        period.trackHolders.add(new RtspTrackHolder(new Queue()));
        period.trackHolders.add(new RtspTrackHolder(q));
        ((RtspTrackHolder) period.trackHolders.get(1)).finished = true;
        // The first argument selects track holder 1, so q is used, not the first holder's queue. A
        // middle 0 takes the media3 path; the legacy test passes 1 with a LegacyRtspPeriod.
        MediaStreamAdapter s = new MediaStreamAdapter(1, 0, period);
        // Readiness follows the holder's finished flag, which the stub returns from isReady.
        assertTrue(s.isReady());
        assertEquals(-4, s.readData(new FormatState(), new InputBuffer(), 0));
        assertEquals(3, s.skipData(30));
        assertEquals(3, q.skipped);
        s.maybeThrowError();
        // While the period is suspended the stream is not ready, and reads and skips return -3
        // without touching the queue, so skipped stays 3.
        period.suspended = true;
        assertFalse(s.isReady());
        assertEquals(-3, s.readData(new FormatState(), new InputBuffer(), 0));
        assertEquals(-3, s.skipData(30));
        assertEquals(3, q.skipped);
        // maybeThrowError does nothing until the period holds a playback exception, then throws
        // that same instance.
        period.playbackException = new IOException("x");
        assertSame(period.playbackException, assertThrows(IOException.class, s::maybeThrowError));
    }

    @Test
    public void legacySampleStreamUsesLegacyPeriod() {
        Queue q = new Queue();
        LegacyRtspPeriod period = new LegacyRtspPeriod();
        period.trackHolders.add(new LegacyRtspTrackHolder(q));
        MediaStreamAdapter s = new MediaStreamAdapter(0, 1, period);
        // The legacy holder is never marked finished, so the stream is not ready, and reads return
        // the stub's legacy code -5.
        assertFalse(s.isReady());
        assertEquals(-5, s.readData(new TwoSlotHolder(), new LegacyInputBuffer(), 0));
        assertEquals(2, s.skipData(25));
        assertEquals(2, q.skipped);
        period.suspended = true;
        assertEquals(-3, s.readData(new TwoSlotHolder(), new LegacyInputBuffer(), 0));
    }

    @Test
    public void transcodesBitmapToJpegAndRecyclesIt() {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        boolean[] recycled = {false};
        // The stub's a() sets the recycled flag, so the test can see that the resource was
        // released after encoding.
        x_2<Bitmap> res = new x_2<Bitmap>() {
            @Override public Bitmap get() { return bitmap; }
            @Override public void a() { recycled[0] = true; }
        };
        // The result must hold non-empty JPEG bytes, and the source resource must have been
        // recycled.
        byte[] bytes = (byte[]) new MediaStreamAdapter(3).compressBitmap(res, new options.TranscodeOptions()).get();
        assertTrue(bytes.length > 0);
        assertTrue(recycled[0]);
    }

    @Test
    public void viewCommandSetsSheetState() {
        BottomSheetBehavior<View> sheet = new BottomSheetBehavior<>();
        // On click, the sheet is set to the first constructor argument, 3, and onViewClick reports
        // the click as handled.
        assertTrue(new MediaStreamAdapter(3, 0, sheet).onViewClick(new View(RuntimeEnvironment.getApplication())));
        assertEquals(3, sheet.state);
    }

    @Test
    public void readsEbmlVarInts() throws Exception {
        MediaStreamAdapter reader = new MediaStreamAdapter(5);
        // 0x40 marks a two-byte varint, 5 once the length bit is masked off. 0x81 is a one-byte 1.
        // The final lone 0 has no length bit, so reading it yields Long.MIN_VALUE.
        var in = new app.extractor.DefaultByteReader(new ByteArrayInputStream(new byte[] {0x40, 5, (byte) 0x81, 0}), 0, 4);
        assertEquals(5, reader.readVarInt(in));
        assertEquals(2, reader.getPosition());
        assertEquals(1, reader.readVarInt(in));
        assertEquals(3, reader.getPosition());
        assertEquals(Long.MIN_VALUE, reader.readVarInt(in));
        // readVarIntFrom peeks: the adapter's own position moves past the 3 bytes, but the
        // reader's position stays 0. 0x21 marks three bytes, giving 0x010203.
        MediaStreamAdapter peeker = new MediaStreamAdapter(0);
        var peeked = new app.extractor.DefaultByteReader(new ByteArrayInputStream(new byte[] {0x21, 2, 3}), 0, 3);
        assertEquals(0x10203, peeker.readVarIntFrom(peeked));
        assertEquals(3, peeker.getPosition());
        assertEquals(0, peeked.getPosition());
        // A first byte of 1 marks eight bytes. With the length bit masked off, the next byte 1
        // lands at bit 48, giving 1L << 48 on both paths.
        byte[] big = {1, 1, 0, 0, 0, 0, 0, 0};
        assertEquals(1L << 48, reader.readVarInt(new app.extractor.DefaultByteReader(new ByteArrayInputStream(big), 0, 8)));
        assertEquals(1L << 48, peeker.readVarIntFrom(new app.extractor.DefaultByteReader(new ByteArrayInputStream(big), 0, 8)));
    }

    @Test
    public void describesUnsupportedBrands() {
        // Brand ints are printed as four-character codes, and a null compatible array prints as
        // empty brackets.
        assertEquals("UnsupportedBrands{major=isom, compatible=[mp41]}",
                new MediaStreamAdapter(0x69736f6d, new int[] {0x6d703431}).toString());
        assertEquals("UnsupportedBrands{major=isom, compatible=[]}", new MediaStreamAdapter(0x69736f6d, null).toString());
    }

    @Test
    public void routeCursorHasRemainingUntilEnd() {
        // hasRemaining is true while the position is below the list size, so for one element it is
        // false at position 1.
        MediaStreamAdapter routes = new MediaStreamAdapter(new ArrayList<>(List.of("r")));
        assertTrue(routes.hasRemaining());
        routes.setPosition(1);
        assertFalse(routes.hasRemaining());
    }
}
