// Stand-in for the counter of a multi-host check: answers so far, answers expected, and whether the result went out.
package progress;

public class CompletionCounter {
    public int completed;
    public final int total;
    public boolean done;

    public CompletionCounter(int total) {
        this.total = total;
    }
}
