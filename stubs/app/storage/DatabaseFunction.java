// Stand-in for the datatransport store's database function.
package app.storage;

public interface DatabaseFunction {
    Object apply(Object input);
}
