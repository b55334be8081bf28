// Stand-in for the photo plugin's log helper: logs the parameters sent to Dart.
package util;

import java.util.Map;

public final class ParamsSanitizer {
    private ParamsSanitizer() {
    }

    public static void sanitize(Map<String, ?> params) {
        app.util.ParamsSanitizer.log(String.valueOf(params));
    }
}
