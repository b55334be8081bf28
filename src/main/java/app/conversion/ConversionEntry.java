/*
 * Pairs a source resource class with the class it converts to, as one immutable registry entry.
 */
package app.conversion;

/**
 * A registered conversion from one resource class to another.
 */
public class ConversionEntry {
    public final Class fromClass;
    public final Class toClass;

    public ConversionEntry(Class fromClass, Class toClass) {
        this.fromClass = fromClass;
        this.toClass = toClass;
    }
}
