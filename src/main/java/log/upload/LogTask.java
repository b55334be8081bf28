/*
 * Queued unit of log work; LogWriterThread dispatches on getType (0, 1 or 2) only after isValid
 * passes.
 */
package log.upload;

public interface LogTask {
    int getType();

    boolean isValid();
}
