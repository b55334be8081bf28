// Stand-in for AndroidX's future completer: the first value or error set wins.
package androidx.concurrent.futures;

public class h_2 {
    public Object value;
    public Throwable error;
    public boolean done;

    /** Sets the value; false when already completed. */
    public synchronized boolean a(Object value) {
        if (done) {
            return false;
        }
        this.value = value;
        done = true;
        return true;
    }

    /** Sets the error; false when already completed. */
    public synchronized boolean b(Throwable error) {
        if (done) {
            return false;
        }
        this.error = error;
        done = true;
        return true;
    }
}
