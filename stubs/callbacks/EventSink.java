// Stand-in for a sink of built Media3 formats.
package callbacks;

import androidx.media3.common.o_2;

public interface EventSink {
    void emit(o_2 format);
}
