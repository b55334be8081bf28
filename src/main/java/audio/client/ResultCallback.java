/*
 * Single-method callback that hands one int result to its receiver.
 */
package audio.client;

public interface ResultCallback {
    void onResult(int param);
}
