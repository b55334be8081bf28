/*
 * Holds one of many behaviours in a single final class: the int `kind` picks a branch in the
 * methods that switch on it, and the untyped slots `primary` and `secondary` carry whatever
 * objects the chosen role needs. The roles cover several areas. They look up timed events in
 * sorted time stores, load stored events and their metadata from SQLite, and wrap a camera capture
 * result. They route network responses, discover transport backends from service meta-data, set up
 * RTSP tracks, parse constraint XML and pick extractor outputs. No constructor checks that the
 * slots suit the method later called; each method casts them, so a mismatch surfaces as a
 * ClassCastException at the call. Some roles chain: `execute` builds a kind-26 holder shaped for
 * `apply`, and a kind-3 holder forwards `onResult` to another holder's `deliverResult`.
 */
package app.core;

import dispatch.ValueHolder;

import rtsp.MediaTrack;
import rtsp.PeriodTask;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.RtspPeriod;
import rtsp.RtspSource;
import rtsp.SessionDescription;
import rtsp.SessionListener;
import rtsp.TimingRange;
import rtsp.TrackInfo;
import rtsp.TrackLoader;

import media.notify.MediaRequestInfo;
import notify.ResponseRouter;
import notify.ResultListener;

import transport.EventRecord;
import transport.ExtractorInputSession;
import transport.EventBuilder;

import widget.Constraint;
import widget.ConstraintSet;
import widget.CustomAttributeParser;
import widget.UpstreamFactory;

import events.ContentParser;

import store.DatabaseFunction;
import store.EventStore;
import store.MetadataEntry;
import store.StoredEvent;

import source.ByteSource;
import source.ContextualSource;
import source.SourceFactory;
import source.SourceInput;

import util.Checks;
import util.EmptyBytes;

import extractor.DiscardingSink;
import extractor.ExtractorOutput;
import extractor.SeekTable;
import extractor.TrackSink;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.BaseBundle;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import androidx.camera.core.impl.CameraCaptureMetaData$AeState;
import androidx.camera.core.impl.CameraCaptureMetaData$AfState;
import androidx.camera.core.impl.CameraCaptureMetaData$AwbState;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.V_2;
import androidx.concurrent.futures.h_2;
import androidx.media3.common.ParserException;
import androidx.media3.exoplayer.source.Z_2;

import com.bumptech.glide.load.resource.bitmap.r_2;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.a1_2;
import com.google.common.collect.a2;
import com.google.common.reflect.w_2;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import base.AppConstants;
import base.Logger;

import upload.UploadTask;

import app.tracing.SpanGroup;
import app.tracing.TraceRecord;

import http.ApiResponse;

import worker.ExtractorHost;

import player.CriticalSection;

import manifest.ParsedManifest;

import callbacks.MetadataCollector;

import config.ContextHolder;

import runtime.ContextFactory;
import runtime.TimeSource;
import runtime.TimeSourceProvider;

import timeline.TimedEntry;
import timeline.TimedEvents;

import futures.FutureCallback;

import support.VersionedType;
import support.Waiter;

import model.PayloadModel;
import model.StatusModel;

import progress.CompletionCounter;

import session.SessionHandle;

public final class MultiRoleHolder implements MediaRequestInfo, ContentParser, CameraCaptureResult, ExtractorOutput,
        FutureCallback, TimedEvents, ResultListener,
        com.google.android.datatransport.runtime.dagger.internal.b_2, CriticalSection, DatabaseFunction, SourceFactory {
    /**
     * Final and set by every constructor; only getNextEventIndex, getEventTime, getEntries,
     * getEventCount, onComplete, deliverResult and the Context constructor read it, and all other
     * methods act the same for any kind.
     */
    public final int kind;

    /**
     * Untyped payload whose type depends on the role; methods cast it without checks, and the
     * constructor that takes only a kind leaves it null.
     */
    public Object primary;
    /**
     * Second untyped payload. For the time-based methods it is the sorted time store, while
     * findBackendFactory uses null here to mean its backend map is not loaded yet.
     */
    public Object secondary;

    /**
     * Kind 6 shape used by parseTracks and resetPlayback: the RTSP client goes in secondary, and
     * primary gets the object returned by AppConstants.createHandler(null).
     */
    public MultiRoleHolder(RtspClient client) {
        this.kind = 6;
        this.secondary = client;
        this.primary = AppConstants.createHandler(null);
    }

    /**
     * Sets only the kind, leaving both slots null.
     */
    public MultiRoleHolder(int kind) {
        this.kind = kind;
    }

    /**
     * General constructor: the caller must supply slot contents that match what the methods for
     * this kind cast them to.
     */
    public MultiRoleHolder(int kind, Object primary, Object secondary) {
        super();
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 23 holds two version-1 type descriptors, both labelled "v1", for PayloadModel in
     * primary and StatusModel in secondary.
     */
    public MultiRoleHolder() { /* case 23 */
        this.kind = 23;
        this.primary = new VersionedType(1, PayloadModel.class, "v1");
        this.secondary =  new VersionedType(1, StatusModel.class, "v1");
    }

    /**
     * The argument order differs from the three-argument constructor: secondary comes before kind,
     * and primary follows it.
     */
    public MultiRoleHolder(Object secondary, int kind, Object primary, boolean isFinished) {
        // parameter `isFinished` currently has no use
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 28 stores the application context and a new UpstreamFactory(1), which is the shape
     * createSource casts. Any other kind keeps the given context as is and leaves secondary null,
     * the state findBackendFactory loads from.
     */
    public MultiRoleHolder(Context context, int kind) { /* case 28 */
        this.kind = kind;
        switch (kind) {
            case 28: {
                this.secondary = new UpstreamFactory(1);
                this.primary = context.getApplicationContext();
                return;
            }
            default: {
                this.primary = context;
                this.secondary = null;
            }
        }
    }

    /**
     * Kind 3 shape for onResult: the flags array is the once-only guard read at index 0, and
     * target is the holder that receives the record.
     */
    public MultiRoleHolder(boolean[] flags, String label, MultiRoleHolder target) {
        // the label is not stored
        this.kind = 3;
        this.primary = flags;
        this.secondary = target;
    }

    /**
     * Kind 29 keeps the session handle in secondary; primary stays null.
     */
    public MultiRoleHolder(SessionHandle handle) {
        this.kind = 29;
        this.secondary = handle;
    }


    @Override
    public int getNextEventIndex(long timeUs) {
        switch (this.kind) {
            case 10: {
                Long time = timeUs;
                ArrayList<Long> times = (ArrayList<Long>) this.secondary;
                int index = Collections.binarySearch(times, time);
                int size;
                if (index < 0) {
                    // XOR with all ones equals bitwise NOT, which turns binarySearch's
                    // -(insertionPoint)-1 back into the insertion point; for timeUs 25 the search
                    // returns -4 and this gives 3.
                    index ^= 0xffffffff;
                } else {
                    size = times.size();
                    index += 1;
                    // skip over entries equal to the searched time
                    while (index < size && times.get(index).compareTo(time) == 0) index++;
                }
                size = times.size();
                if (index < size) return index;
                return -1;
            }
            default: {
                long[] times = (long[])this.secondary;
                // The long[] branch relies on EmptyBytes.ceilIndex with false, and it treats an
                // index at or past the array end as meaning no later event.
                int index = EmptyBytes.ceilIndex(times, timeUs, false);
                if (index >= times.length) return -1;
                return index;
            }
        }
    }

    @Override
    public Object apply(Object db) {
        SQLiteDatabase database = (SQLiteDatabase)db;
        EventStore store = (EventStore)this.primary;
        ArrayList<StoredEvent> result = new ArrayList<>();

        final ExtractorInputSession session = (ExtractorInputSession)this.secondary;
        Long id = EventStore.findContextId(database, session);
        if (id != null) {
            // No ordering column is given, so the list keeps whatever row order the query returns.
            // The limit is passed as the string form of the batch size.
            Cursor cursor = database.query("events",
                    new String[] {"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"},
                    "context_id = ?",
                    new String[] {id.toString()},
                    null,
                    null,
                    null,
                    String.valueOf(store.config.loadBatchSize));

            w_2 rowReader = new w_2(8, store, result, session, false);
            EventStore.readCursor(cursor, rowReader);
        }

        HashMap<Long, Set<MetadataEntry>> metadataByEventId = new HashMap<>();
        // Builds a clause such as "event_id IN (4,7,9)": a comma is added after every id except
        // the last. With no events the clause becomes "event_id IN ()".
        StringBuilder builder = new StringBuilder("event_id IN (");
        int count = result.size();
        for (int i = 0; i < count; i++) {
            StoredEvent event = result.get(i);
            builder.append(event.id);
            if (i < count - 1) {
                builder.append(',');
            }
        }
        builder.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, builder.toString(), null, null, null, null);
        // The collector is given the same map that the loop below reads, keyed by event id.
        MetadataCollector collector = new MetadataCollector(metadataByEventId);
        EventStore.readCursor(cursor, collector);

        // attach the loaded metadata to each event that has any
        ListIterator<StoredEvent> iterator = result.listIterator();
        while (iterator.hasNext()) {
            StoredEvent event = iterator.next();
            long eventId = event.id;

            // Events without metadata keep their original record object unchanged.
            if (!metadataByEventId.containsKey(eventId)) continue;

            // The record is rebuilt through its builder rather than changed in place, and a new
            // StoredEvent keeps the same id and context.
            EventBuilder eventBuilder = event.record.toBuilder();
            Set<MetadataEntry> metadata = metadataByEventId.get(eventId);
            for (MetadataEntry entry : metadata) {
                eventBuilder.addMetadata(entry.name, entry.value);
            }

            EventRecord record = eventBuilder.build();
            // Replacing through the list iterator keeps each event at its position, so the order
            // from the first query is preserved.
            iterator.set(new StoredEvent(eventId, event.context, record));

        }
        return result;
    }

    @Override
    public long getEventTime(int index) {
        switch (this.kind) {
            case 10: {
                Checks.checkArgument(index >= 0);
                ArrayList<Long> times = (ArrayList<Long>)this.secondary;
                Checks.checkArgument(index < times.size());
                return times.get(index);
            }
            default: {
                Checks.checkArgument(index >= 0);
                long[] times = (long[])this.secondary;
                Checks.checkArgument(index < times.length);
                return times[index];
            }
        }
    }

    @Override
    public V_2 c() {
        return (V_2) this.secondary;
    }

    @Override
    public List getEntries(long timeUs) {
        switch (this.kind) {
            case 10: {
                Long time = timeUs;
                ArrayList<Long> times = (ArrayList<Long>) this.secondary;
                int i = EmptyBytes.floorIndexOf(times, time, false);
                // A result of -1 is treated as no event at or before timeUs, so nothing is active.
                if (i == -1) {
                    return Collections.EMPTY_LIST;
                } else {
                    return (List) ((ArrayList) this.primary).get(i);
                }
            }
            default: {
                long[] times = (long[])this.secondary;
                int index = EmptyBytes.floorIndex(times, timeUs, false);
                if (index != -1) {
                    TimedEntry entry = ((TimedEntry[])this.primary)[index];
                    if (entry != TimedEntry.EMPTY) {
                        return Collections.singletonList(entry);
                    }
                }
                return Collections.EMPTY_LIST;
            }
        }
    }

    @Override
    public int getEventCount() {
        switch (this.kind) {
            case 10: {
                return ((ArrayList<Long>)this.secondary).size();
            }
            default: {
                return ((long[])this.secondary).length;
            }
        }
    }

    @Override
    public void onComplete(
            ApiResponse response,
            SpanGroup spans,
            JSONObject json) {
        // Hands the response, spans and JSON to the router in secondary, together with primary
        // cast to the type this kind was built with. Kinds 11 and 15 cast to r_2, 12 to
        // UploadTask, 13 and 14 to ValueHolder and 16 to b_2; 17 and every other kind cast to g_2.
        switch (this.kind) {
            case 11: {
                ((ResponseRouter)this.secondary).route(response, spans, json, (r_2)this.primary);
                return;
            }
            case 12: {
                ((ResponseRouter)this.secondary).route(response, spans, json, (UploadTask)this.primary);
                return;
            }
            case 13: {
                ((ResponseRouter)this.secondary).route(response, spans, json, (ValueHolder)this.primary);
                return;
            }
            case 14: {
                ((ResponseRouter)this.secondary).route(response, spans, json, (ValueHolder)this.primary);
                return;
            }
            case 15: {
                ((ResponseRouter)this.secondary).route(response, spans, json, (r_2)this.primary);
                return;
            }
            case 16: {
                ((ResponseRouter)this.secondary).route(response, spans, json, (com.qiniu.android.storage.b_2)this.primary);
                return;
            }
            case 17: {
                ((ResponseRouter)this.secondary).route(response, spans, json, (com.qiniu.android.storage.g_2)this.primary);
                return;
            }
            default: {
                ((ResponseRouter)this.secondary).route(response, spans, json, (com.qiniu.android.storage.g_2)this.primary);
            }
        }
    }

    @Override
    public Object execute() {
        EventStore store = ((ExtractorHost)this.primary).store;

        return store.runInTransaction(new MultiRoleHolder(26, store, (ExtractorInputSession)this.secondary));
    }

    @Override
    public Object get() {
        Context context = ((ContextHolder)this.primary).context;
        return new ContextFactory(context, (TimeSource) ((TimeSourceProvider)this.secondary).get());
    }

    @Override
    public long getTimestamp() {
        CameraCaptureResult captureResult = (CameraCaptureResult)this.primary;
        if (captureResult == null) {
            throw new IllegalStateException("No timestamp is available.");
        }
        return captureResult.getTimestamp();
    }

    @Override
    public ByteSource createSource() {
        ByteSource upstream = ((UpstreamFactory)this.secondary).createSource();
        return new ContextualSource((Context)this.primary, upstream);
    }

    @Override
    public void onResult(
            ApiResponse response,
            TraceRecord record,
            JSONObject json) {
        // only the first result is passed on
        synchronized(this) {
            boolean[] flags = (boolean[])this.primary;
            // flags[0] is tested and set while holding this holder's lock, so of two concurrent
            // calls only one can see false; every later call returns without delivering.
            if (flags[0]) return;
            flags[0] = true;
        }
        Objects.toString(response);
        ((MultiRoleHolder)this.secondary).deliverResult(record);
    }


    @Override
    public CameraCaptureMetaData$AwbState getAwbState() {

        CameraCaptureResult captureResult = (CameraCaptureResult)this.primary;
        if (captureResult != null) {
            return captureResult.getAwbState();
        } else {
            return CameraCaptureMetaData$AwbState.UNKNOWN;
        }
    }

    @Override
    public Object parse(Uri uri, SourceInput input) throws IOException{
        ParsedManifest manifest = (ParsedManifest)((ContentParser)this.primary).parse(uri, input);
        List keys = (List)this.secondary;
        if (keys == null || keys.isEmpty()) return manifest;
        return (ParsedManifest) manifest.copy(keys);
    }

    @Override
    public CameraCaptureMetaData$AeState getAeState() {
        CameraCaptureResult captureResult = (CameraCaptureResult)this.primary;
        if (captureResult != null) {
            return captureResult.getAeState();
        } else {
            return CameraCaptureMetaData$AeState.UNKNOWN;
        }
    }

    /**
     * Kind 1 stores the record in the ValueHolder before counting down the Waiter's latch, so the
     * value is set by the time the countdown happens. Other kinds count completed parts on a
     * shared CompletionCounter.
     */
    public void deliverResult(TraceRecord record) {
        switch (this.kind) {
            case 1: {
                ValueHolder holder = (ValueHolder)this.primary;
                holder.value = record;
                ((Waiter)this.secondary).latch.countDown();
                return;
            }
            default: {
                // a status code above 99 delivers at once, otherwise wait for all parts
                boolean shouldDeliver = record != null && record.metrics != null && record.metrics.statusCode > 99;
                CompletionCounter counter = (CompletionCounter)this.primary;
                int completed;
                synchronized (counter) {
                    completed = counter.completed + 1;
                    counter.completed = completed;
                }
                if (shouldDeliver || completed == counter.total) {
                    // done is checked and set under the counter's lock, so the ValueHolder
                    // receives at most one record even when an early status code and the final
                    // count race.
                    synchronized (counter) {
                        if (counter.done) return;
                        counter.done = true;
                    }
                    ((ValueHolder)this.secondary).deliver(record);
                }
            }
        }

    }

    /**
     * On the first call it reads the meta-data of the TransportBackendDiscovery service and caches
     * a map from backend name to class name in secondary, so later calls skip PackageManager. It
     * returns a new instance made through the class's no-argument constructor, or null when the
     * name is unknown or creation fails with one of the caught exceptions, which are logged.
     */
    public CctBackendFactory findBackendFactory(String name) {
        if (this.secondary == null) {
            Context context = (Context)this.primary;
            BaseBundle bundle = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                } else {
                    ComponentName componentName = new ComponentName(context, TransportBackendDiscovery.class);
                    // Without GET_META_DATA, serviceInfo.metaData is null and no backends are
                    // found.
                    ServiceInfo serviceInfo =
                            packageManager.getServiceInfo(
                                    componentName, PackageManager.GET_META_DATA);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
            }
            Map backends;
            // Any failure above leaves bundle null. An empty map is then cached, so the lookup is
            // not retried and every name returns null.
            if (bundle == null) {
                Log.w(
                        "BackendRegistry",
                        "Could not retrieve metadata, returning empty list of"
                                + " transport backends.");
                backends = Collections.EMPTY_MAP;
            } else {
                // maps each backend name to the class named by its "backend:" key
                HashMap<String, String> classNamesByBackend = new HashMap<>();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    // Only String values under keys starting with "backend:" count; substring(8)
                    // removes that 8-character prefix to get the class name.
                    if (!(value instanceof String) || !key.startsWith("backend:")) {
                        continue;
                    }
                    // A limit of -1 keeps trailing empty pieces, which the trim and isEmpty check
                    // then skip. Example: key "backend:a.B" with value "one, ,two" maps both "one"
                    // and "two" to "a.B". A name listed under two keys keeps the class from
                    // whichever key is visited last.
                    for (String piece : ((String) value).split(",", -1)) {
                        String backendName = piece.trim();
                        if (backendName.isEmpty()) {
                            continue;
                        }
                        classNamesByBackend.put(backendName, key.substring(8));
                    }
                }
                backends = classNamesByBackend;
            }
            this.secondary = backends;
        }
        String className = (String) ((Map) this.secondary).get(name);
        if (className == null) {
            return null;
        }
        try {
            // asSubclass throws ClassCastException for a class that does not extend
            // CctBackendFactory, and that exception is not among those caught.
            return Class.forName(className)
                    .asSubclass(CctBackendFactory.class)
                    .getDeclaredConstructor()
                    .newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        }
        return null;
    }

    @Override
    public void endTracks() {
        // The period task is posted to the period's handler instead of being run inline on the
        // caller's thread.
        RtspPeriod period = (RtspPeriod)this.secondary;
        period.handler.post(new PeriodTask(period, 0));
    }



    @Override
    public void onSuccess(Object result) {
        ((h_2)this.primary).a((androidx.camera.core.t_2)this.secondary);
    }

    /**
     * Expects this holder in the kind-6 shape, with the RTSP client in secondary, and a response
     * holder carrying headers in primary and the session description in secondary. It parses the
     * range, keeps the playable tracks, starts one loader per track, updates the source timeline
     * and marks the client prepared. Each error is reported to the session listener and returns
     * early, leaving prepared unset.
     */
    public void parseTracks(MultiRoleHolder response) {
        TimingRange range = TimingRange.DEFAULT;
        String rangeAttribute = ((SessionDescription)response.secondary).attributes.get("range");
        RtspClient client = (RtspClient)this.secondary;
        // With no range attribute, TimingRange.DEFAULT is used; a malformed one reports "SDP
        // format error." before any loader is started.
        if (rangeAttribute != null) {
            try {
                range = TimingRange.parse(rangeAttribute);
            } catch (ParserException parserException) {
                client.sessionListener.onError("SDP format error.", parserException);
                return;
            }
        }
        Uri target = client.uri;
        a2.p(4, "initialCapacity");
        Object[] ALL_VALID = new Object[4];
        // j counts the filled slots; only the first j are copied into the list.
        int j = 0;
        // keep only tracks with a supported encoding
        for(int i = 0; i < ((SessionDescription)response.secondary).mediaDescriptions.size(); ++i) {
            MediaTrack c_item = ((SessionDescription)response.secondary).mediaDescriptions.get(i);
            // The encoding is upper-cased with Ascii, so "h264" matches "H264". Other encodings
            // are dropped silently, so the track indices used below count positions among kept
            // tracks, not positions in the session description.
            switch (Ascii.toUpperCase(c_item.payloadFormat.encoding)) {
                case "PCMU":
                case "PCMA":
                case "L8":
                case "L16":
                case "AC3":
                case "AMR":
                case "AMR-WB":
                case "H264":
                case "H265":
                case "H263-1998":
                case "H263-2000":
                case "VP8":
                case "VP9":
                case "OPUS":
                case "MPEG4-GENERIC":
                case "MP4A-LATM":
                case "MP4V-ES":
                    TrackInfo trackInfo = new TrackInfo((RtspHeaders)response.primary, c_item, target);
                    int newSize = a1_2.c(ALL_VALID.length, j+1);
                    if (newSize > ALL_VALID.length) {
                        ALL_VALID = Arrays.copyOf(ALL_VALID, newSize);
                    }
                    ALL_VALID[j++] = trackInfo;
                    break;
                default:
                    break;
            }
        }
        ImmutableList<TrackInfo> tracks = (ImmutableList) ImmutableList.copyOf(Arrays.copyOf(ALL_VALID, j));
        if (tracks.isEmpty()) {
            client.sessionListener.onError("No playable track.", null);
            return;
        }
        SessionListener listener = client.sessionListener;
        // Each kept track gets a TrackLoader that is added to period.loaders and starts loading at
        // once with the period's loader callback.
        for (int trackIndex = 0; trackIndex < tracks.size(); ++trackIndex) {
            TrackInfo trackInfo = tracks.get(trackIndex);
            RtspPeriod period = listener.period;
            TrackLoader trackLoader = new TrackLoader(period, trackInfo, trackIndex, period.channelFactory);
            period.loaders.add(trackLoader);
            trackLoader.loader.startLoading(trackLoader.loadInfo.loadable, period.loaderCallback, 0);
        }
        ValueHolder timelineHolder = listener.period.timelineHolder;
        // Example: a range from 0 ms to 5000 ms gives 5,000,000 µs.
        long duration = AppConstants.msToUs(range.endMs - range.startMs);
        RtspSource source = (RtspSource)timelineHolder.value;
        // an unset end time marks a live stream
        source.durationUs = duration;
        // The unset end marker is -9223372036854775807, that is Long.MIN_VALUE + 1. seekable and
        // live are always opposite.
        source.seekable = !(range.endMs == -9223372036854775807L);
        source.live = range.endMs == -9223372036854775807L;
        source.placeholder = false;
        // The timeline is refreshed only after duration, seekable, live and placeholder are set,
        // and prepared is set last, after every loader has started.
        source.refreshTimeline();

        client.prepared = true;
    }

    @Override
    public void onFailure(
            Throwable error) {
        ((h_2)this.primary).b(error);
    }

    /**
     * Requires client.state == 2, and Preconditions.checkState throws IllegalStateException
     * otherwise. It moves the client to state 1 and clears the pause flag. If a seek position is
     * stored, meaning it is not the unset marker, playback restarts there after conversion to
     * milliseconds; the stored position itself is not cleared here.
     */
    public void resetPlayback() {
        RtspClient client = (RtspClient)this.secondary;
        Preconditions.checkState(client.state == 2);
        client.state = 1;
        client.pausePending = false;
        long pendingPosition = client.pendingSeekPositionUs;
        if (pendingPosition != -9223372036854775807L) {
            client.startPlayback(AppConstants.usToMs(pendingPosition));
        }
    }

    /**
     * Handles only the first attribute named "id" and then breaks out. With no such attribute
     * nothing is parsed or stored. Otherwise it reads XML events until a ConstraintSet end tag or
     * the end of the document, and stores the built set in the SparseArray in secondary under the
     * resolved id.
     */
    public void parseConstraintStates(Context context, XmlResourceParser parser) {
        ConstraintSet constraintSet = new ConstraintSet();
        int attributeCount = parser.getAttributeCount();
        int i = 0;
        while (i < attributeCount) {
            String attributeName = parser.getAttributeName(i);
            if (!"id".equals(attributeName)) {
                i++;
                continue;
            }
            String attributeValue = parser.getAttributeValue(i);
            int id;
            // A value containing '/' has the part after the slash (47 is '/') looked up as an id
            // resource. Android's getIdentifier returns 0, not -1, for an unknown name, so such a
            // set is stored under 0.
            if (attributeValue.contains("/")) {
                String substring = attributeValue.substring(attributeValue.indexOf(47) + 1);
                id =  context.getResources().getIdentifier(substring, "id", context.getPackageName());
            } else {
                id = -1;
            }
            if (id == -1) {
                if (attributeValue.length() > 1) {
                    // Without a slash, the text after the first character is parsed as a number; a
                    // non-numeric remainder throws NumberFormatException, which is outside the try
                    // below. A value of one character or less logs an error and keeps id -1.
                    id = Integer.parseInt(attributeValue.substring(1));
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
            }

            try {
                Constraint constraint = null;
                // Parsing starts from the parser's current event, so the element whose attributes
                // were just read is seen first. Tag names in the switch are matched exactly.
                for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    if (eventType == XmlPullParser.START_DOCUMENT) {
                        parser.getName();
                    } else if (eventType == XmlPullParser.START_TAG) {
                        String tagName = parser.getName();
                        switch (tagName) {
                            // Barrier, Guideline and Constraint each start a new open constraint.
                            // Transform, Layout, Motion, PropertySet and CustomAttribute add to
                            // the open one and throw with the line number when there is none.
                            case "Barrier":
                                constraint = ConstraintSet.createConstraint(context, Xml.asAttributeSet(parser));
                                constraint.layout.helperType = 1;
                                break;
                            case "Transform":
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraint.transform.readTransform(context, Xml.asAttributeSet(parser));
                                break;
                            case "Guideline":
                                constraint = ConstraintSet.createConstraint(context, Xml.asAttributeSet(parser));
                                constraint.layout.isGuideline = true;
                                break;
                            case "Layout":
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraint.layout.readLayout(context, Xml.asAttributeSet(parser));
                                break;
                            case "Motion":
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraint.motion.readMotion(context, Xml.asAttributeSet(parser));
                                break;
                            case "PropertySet":
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraint.propertySet.readProperties(context, Xml.asAttributeSet(parser));
                                break;
                            case "Constraint":
                                constraint = ConstraintSet.createConstraint(context, Xml.asAttributeSet(parser));
                                break;
                            case "CustomAttribute":
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                CustomAttributeParser.parse(context, parser, constraint.customAttributes);
                                break;
                            default:
                                break;
                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        String tagName = parser.getName();
                        if ("ConstraintSet".equals(tagName)) {
                            // Leaves the loop with the parser positioned on the ConstraintSet end
                            // tag.
                            break;
                        }
                        // A Constraint end tag, matched ignoring case, or a Guideline end tag files
                        // the open constraint under its viewId and closes it.
                        if (tagName.equalsIgnoreCase("Constraint") || "Guideline".equals(tagName)) {
                            constraintSet.constraints.put(constraint.viewId, constraint);
                            constraint = null;
                        }
                    }
                }
            } catch (XmlPullParserException e) {
                // XML and I/O errors are only printed, and the partly built set is still stored
                // below.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ((SparseArray<ConstraintSet>)this.secondary).put(id, constraintSet);
            break;
        }
    }



    @Override
    public TrackSink track(int id, int type) {
        return (Z_2) this.primary;
    }

    @Override
    public void setSeekTable(SeekTable seekTable) {

    }

    @Override
    public CameraCaptureMetaData$AfState getAfState() {

        CameraCaptureResult captureResult = (CameraCaptureResult)this.primary;
        if (captureResult != null) {
            return captureResult.getAfState();
        } else {
            return CameraCaptureMetaData$AfState.UNKNOWN;
        }

    }

    /**
     * primary holds track types parallel to the sinks in secondary, and the first matching type
     * wins. Example: types [1,2] with sinks [a,b] returns b for type 2. Type 3 logs a warning and
     * gets a new DiscardingSink on each call.
     */
    public TrackSink getOutputForType(int trackType) {
        int[] trackTypes = (int[])this.primary;

        for(int i = 0; i < trackTypes.length; ++i) {
            if (trackType == trackTypes[i]) {
                return ((Z_2[])this.secondary)[i];
            }
        }
        Logger.warn("BaseMediaChunkOutput", "Unmatched track of type: " + trackType);
        return new DiscardingSink();
    }

}
