// Stand-in for ML Kit's log event under construction.
package events;

public class LogEventBuilder {
    public Object payload;
}
