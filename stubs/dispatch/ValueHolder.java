// Stand-in for a value box that also receives one upload result.
package dispatch;

import app.tracing.TraceRecord;

public class ValueHolder {
    public Object value;

    /** Keeps the delivered record as the value. */
    public void deliver(TraceRecord record) {
        this.value = record;
    }
}
