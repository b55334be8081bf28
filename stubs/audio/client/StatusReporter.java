// Stand-in for the audio-engine client's status listener: receives the connection status codes.
package audio.client;

public interface StatusReporter {
    void report(int code);
}
