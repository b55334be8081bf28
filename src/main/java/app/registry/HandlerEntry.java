/*
 * Pairs a type with the TypeHandler that encodes its values, as one immutable registry entry.
 */
package app.registry;

import app.handler.TypeHandler;

/**
 * A handler registered for a type and its subtypes.
 */
public class HandlerEntry {
    public final Class type;
    public final TypeHandler handler;

    public HandlerEntry(Class type, TypeHandler handler) {
        this.type = type;
        this.handler = handler;
    }
}
