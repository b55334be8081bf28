package app.loading;

/**
 * Makes a loader from the loaders the registry has.
 */
public interface RtspRequestBuilder {
    RtspClient createFetcher(ClientFactory factory);
}
