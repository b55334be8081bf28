// Stand-in for the upload client's DNS recorder: keeps every record list it is handed.
package dns;

import java.util.ArrayList;
import java.util.List;

public class DnsRecorder {
    public final List<Object> records = new ArrayList<>();

    public synchronized void record(ArrayList<?> list) {
        if (list != null) {
            records.addAll(list);
        }
    }
}
