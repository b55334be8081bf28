// Stand-in for a library event source.
package events;

public class EventSource {
}
