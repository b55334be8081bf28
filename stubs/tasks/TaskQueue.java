// Stand-in for a serial task queue: pending tasks and the one running.
package tasks;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {
    public final List<Object> pending = new ArrayList<>();
    public Object current;
}
