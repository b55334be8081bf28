// Stand-in for the upload client's request event channel.
package signal;

public interface EventChannel {
    void start();
}
