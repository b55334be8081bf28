// Stand-in for Media3's listener-set event: one call on a listener.
package app.media;

public interface MediaListenerEvent {
    void invoke(Object listener);
}
