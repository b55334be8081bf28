// Stand-in for the Play-services telemetry client options: the API name.
package options;

public class ClientOptions {
    public ClientOptions(String api) {
    }
}
