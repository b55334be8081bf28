// Stand-in for an analytics event sent to the collector's listeners; the kind says which.
package analytics;

public class EventCall {
    public final int kind;

    public EventCall(int kind) {
        this.kind = kind;
    }
}
