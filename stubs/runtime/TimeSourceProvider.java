// Stand-in for the datatransport clock provider.
package runtime;

public interface TimeSourceProvider {
    Object get();
}
