// Stand-in for the datatransport creation-context factory: an application context and a clock.
package runtime;

import android.content.Context;

public class ContextFactory {
    public final Context context;
    public final TimeSource clock;

    public ContextFactory(Context context, TimeSource clock) {
        this.context = context;
        this.clock = clock;
    }
}
