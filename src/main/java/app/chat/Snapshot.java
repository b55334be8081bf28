/*
 * Groups a time window with an extras map and a count; no logic.
 */
package app.chat;

import java.util.Map;

public final class Snapshot {
    public long startTime;
    public long endTime;
    public Map extras;
    public int count;
}
