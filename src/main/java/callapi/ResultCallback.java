package callapi;

/**
 * Marker for the holders a call API reports to; the methods are the holder's own.
 */
public interface ResultCallback {
}
