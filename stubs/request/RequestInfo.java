// Stand-in for the upload client's request metrics.
package request;

public class RequestInfo {
}
