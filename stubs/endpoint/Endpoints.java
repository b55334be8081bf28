// Stand-in for the upload client's uc query hosts; the host app sets them.
package endpoint;

public final class Endpoints {
    public static volatile String primaryHost;
    public static volatile String backupHost;
    public static volatile String thirdHost;
    public static volatile String fourthHost;

    private Endpoints() {
    }
}
