// Stand-in for the datatransport metadata cursor reader: event_id, name, value rows grouped by event id.
package callbacks;

import android.database.Cursor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;
import store.MetadataEntry;

public class MetadataCollector implements Function<Cursor, Object> {
    public final HashMap<Long, Set<MetadataEntry>> byEvent;

    public MetadataCollector(HashMap<Long, Set<MetadataEntry>> byEvent) {
        this.byEvent = byEvent;
    }

    @Override
    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            byEvent.computeIfAbsent(cursor.getLong(0), id -> new HashSet<>())
                    .add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
