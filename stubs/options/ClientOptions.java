// Stand-in for the Play-services telemetry client options: the API name.
package options;

public class ClientOptions {
    public final String api;

    public ClientOptions(String api) {
        this.api = api;
    }
}
