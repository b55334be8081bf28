// Stand-in for the datatransport clock.
package runtime;

public interface TimeSource {
    long getTime();
}
