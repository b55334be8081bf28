// Stand-in for AndroidX's content-info builder: link URI, extras and the built payload.
package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

public interface d_2 {
    void d(Uri linkUri);

    void b(Bundle extras);

    Object build();
}
