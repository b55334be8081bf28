// Stand-in for the datatransport critical section as the event loader names it.
package player;

public interface CriticalSection {
    Object execute();
}
