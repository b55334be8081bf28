// Stand-in for the upload client's queue of pending requests.
package endpoint;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RequestQueue {
    public final Collection<Object> pending = new ConcurrentLinkedQueue<>();
}
