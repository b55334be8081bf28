/*
 * Type 0 log entry, valid only with a level, a tag and a non-empty keys list. toString renders it
 * as one JSON-style object, which LogWriterThread writes as a single line.
 */
package log.upload;

import com.raldazo.im.internal.logger.JLogLevel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LogRecord implements LogTask {
    public List keys;
    public long timestampMillis;
    public JLogLevel level;
    public String threadName;
    public boolean mainThread;
    public String tag;

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final boolean isValid() {
        if (this.level == null) {
            return false;
        }
        if (this.tag == null) {
            return false;
        }
        return this.keys != null && !this.keys.isEmpty();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The SSSS pattern pads milliseconds to four digits, so 7 ms shows as 0007; the default
        // time zone is used.
        sb.append("{\"time\": \"").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSSS", Locale.US).format(new Date(this.timestampMillis))).append("\",");
        // Assumes level is non-null, which isValid ensures before LogWriterThread calls toString.
        sb.append("\"level\": \"").append(this.level.getName()).append("\",");
        sb.append("\"tag\": \"").append(this.tag).append("\",");
        sb.append("\"keys\": [");
        for (int i = 0; i < this.keys.size(); i++) {
            // Every key must be a String or the cast throws. Keys a and b come out as "keys":
            // ["a","b"], with a comma only between items.
            sb.append("\"").append((String) this.keys.get(i)).append("\"");
            if (i < this.keys.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("],");
        sb.append("\"thread\": \"").append(this.threadName).append("\",");
        // isMain is written as a bare true or false, not quoted.
        sb.append("\"isMain\": ").append(this.mainThread).append("}");
        return sb.toString();
    }
}
