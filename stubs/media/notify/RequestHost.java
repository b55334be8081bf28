// Stand-in for the upload client's request host.
package media.notify;

public class RequestHost {
    public String host;

    public RequestHost(String host) {
        this.host = host;
    }
}
