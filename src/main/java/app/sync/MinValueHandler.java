/*
 * Tracks the smallest timestamp per long key from messages delivered to an Android Handler. Each
 * constructor sets a mode (0 or 1), stores its collaborators and builds a Handler with this object
 * as its callback, so messages posted to that handler arrive in handleMessage. There, message code
 * 1 carries an event whose timestamp is folded into the timestamps map as a per-key minimum; the
 * two modes differ only in the event class expected in msg.obj.
 */
package app.sync;

import app.constants.AppConstants;
import app.events.BufferPool;
import app.guard.Guard;
import app.handlers.EmptyBytes;
import app.locking.SyncLock;
import app.model.Model;
import app.source.Source;
import app.stats.StatsObserver;
import app.stats.StatsTimestamp;

import android.os.Handler;
import android.os.Message;

import com.google.common.reflect.w_2;

import java.util.TreeMap;

public final class MinValueHandler implements Handler.Callback {
    public boolean enabled;
    public boolean cancelled;
    public final Object listener;
    public boolean running;
    public Object source;
    public final Object tracker;
    /**
     * Set by the constructor: 0 for the Source-based one, 1 for the Model-based one; handleMessage
     * switches on it to pick the event type.
     */
    public final int mode;
    public final Object lock;
    public final Handler handler;
    /**
     * Maps each Long key to the smallest Long timestamp seen so far, with keys kept in ascending
     * order.
     */
    public final TreeMap timestamps;

    public MinValueHandler(Source source, StatsListener statsListener, BufferPool tracker) {
        this.mode = 0;
        this.source = source;
        this.listener = statsListener;
        this.tracker = tracker;
        this.timestamps = new TreeMap();
        this.handler = EmptyBytes.createHandler(this);
        this.lock = new SyncLock(1);
    }

    public MinValueHandler(Model source, StatsObserver statsListener, w_2 tracker) {
        this.mode = 1;
        this.source = source;
        this.listener = statsListener;
        this.tracker = tracker;
        this.timestamps = new TreeMap();
        this.handler = AppConstants.createHandler(this);
        this.lock = new Guard(1);
    }

    // Keeps the smallest timestamp seen for each key.
    @Override
    public final boolean handleMessage(Message msg) {
        boolean result = true;
        // True means the message was consumed: while cancelled, every message is reported as
        // handled and ignored; otherwise code 1 is handled and any other code returns false so the
        // Handler can process it itself.
        switch (this.mode) {
            case 0:
                if (!this.cancelled) {
                    if (msg.what == 1) {
                        TimestampEvent stat = (TimestampEvent) msg.obj;
                        long timestamp = stat.timestamp;
                        long key = stat.key;
                        // An absent key stores the first value, and a later value replaces it only
                        // if strictly smaller; for key 5 receiving 100, 80, 90, the stored value
                        // goes 100, then 80, and stays 80.
                        Long timestampLong = (Long) this.timestamps.get(key);
                        if (timestampLong == null) {
                            this.timestamps.put(key, Long.valueOf(timestamp));
                        } else if (timestampLong.longValue() > timestamp) {
                            this.timestamps.put(key, Long.valueOf(timestamp));
                        }
                        break;
                    }
                    result = false;
                    break;
                }
                result = true;
                break;
            default:
                if (!this.cancelled) {
                    if (msg.what == 1) {
                        StatsTimestamp stat = (StatsTimestamp) msg.obj;
                        long timestamp = stat.timestamp;
                        long key = stat.key;
                        Long timestampLong = (Long) this.timestamps.get(key);
                        if (timestampLong == null) {
                            this.timestamps.put(key, Long.valueOf(timestamp));
                        } else if (timestampLong.longValue() > timestamp) {
                            this.timestamps.put(key, Long.valueOf(timestamp));
                        }
                        break;
                    }
                    result = false;
                    break;
                }
                result = true;
                break;
        }
        return result;
    }
}
