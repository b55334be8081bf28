package callsignal;

/**
 * Receiver of call signals from the connection.
 */
public interface CallSignalListener {
}
