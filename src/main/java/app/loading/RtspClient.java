package app.loading;

/**
 * A loader of one model class (a File, a Uri ...) into a data class; not an RTSP client.
 */
public interface RtspClient {
}
