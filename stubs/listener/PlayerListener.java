// Stand-in for the datatransport critical section run under the synchronization guard.
package listener;

public interface PlayerListener {
    Object prepareNext();
}
