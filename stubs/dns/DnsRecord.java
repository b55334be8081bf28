// Stand-in for the upload client's DNS record: where it came from and how sure it is.
package dns;

public class DnsRecord {
    public String source;
    public String confidence;

    public DnsRecord(String source, String confidence) {
        this.source = source;
        this.confidence = confidence;
    }
}
