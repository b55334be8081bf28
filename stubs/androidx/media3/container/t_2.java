// Stand-in for Media3's SEI/user-data consumer.
package androidx.media3.container;

import p0.q_2;

public interface t_2 {
    void b(long presentationTimeUs, q_2 buffer);
}
