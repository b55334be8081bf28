// Stand-in for the Play-services telemetry client; it keeps what it was built with.
package telemetry;

import android.content.Context;
import com.google.android.gms.common.api.d_2;
import options.ClientOptions;

public class TelemetryClient {
    public static final String API = "ClientTelemetry.API";

    public final Context context;
    public final Object api;
    public final ClientOptions options;
    public final d_2 settings;

    public TelemetryClient(Context context, Object api, ClientOptions options, d_2 settings) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }
}
