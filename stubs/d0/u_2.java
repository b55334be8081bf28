// Stand-in for EmojiCompat's font-request metadata loader: its lock, executor, provider and callback.
package d0;

import android.content.pm.ProviderInfo;
import java.util.concurrent.Executor;

public class u_2 extends j_2 {
    public final Object d = new Object();
    public Executor f;
    /** The font provider the font is loaded from. */
    public final ProviderInfo provider;
    /** The callback handed over; the device's provider answers it. */
    public o_2 callback;

    public u_2(ProviderInfo provider) {
        this.provider = provider;
    }

    @Override
    public void a(o_2 callback) {
        this.callback = callback;
    }
}
