// Stand-in for AndroidX's content-info builder before API 31: it is its own payload.
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public class e implements d_2 {
    /** The clip. */
    public ClipData b;
    /** The source. */
    public int c;
    public void d(Uri linkUri) {
    }

    public void b(Bundle extras) {
    }

    public Object build() {
        return this;
    }
}
