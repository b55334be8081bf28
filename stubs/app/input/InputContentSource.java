// Stand-in for AndroidX's input content info implementation: the content an IME commits.
package app.input;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentSource {
    void requestPermission();

    /** The platform InputContentInfo. */
    Object inputContentInfo();

    ClipDescription getDescription();

    Uri contentUri();

    Uri linkUri();
}
