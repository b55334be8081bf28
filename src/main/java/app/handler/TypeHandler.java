package app.handler;

/**
 * Encodes values of one type.
 */
public interface TypeHandler {
}
