// Stand-in for the Play-services telemetry client.
package telemetry;

import android.content.Context;
import com.google.android.gms.common.api.d_2;
import options.ClientOptions;

public class TelemetryClient {
    public static final String API = "ClientTelemetry.API";

    public TelemetryClient(Context context, Object api, ClientOptions options, d_2 settings) {
    }
}
