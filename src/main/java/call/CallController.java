/*
 * current() returns the public session field, which callers may also assign directly.
 */
package call;

import com.raldazo.im.call.internal.CallSession;

/**
 * Holds the current call session; null while no call is going on.
 */
public class CallController {
    public CallSession session;

    public CallSession current() {
        return this.session;
    }
}
