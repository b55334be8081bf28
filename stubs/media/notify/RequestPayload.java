// Stand-in for the upload client's request body holder.
package media.notify;

public class RequestPayload {
    public byte[] data;
}
