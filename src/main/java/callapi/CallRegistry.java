/*
 * One shared instance; volatile makes an activeCall set on one thread visible to readers on other
 * threads.
 */
package callapi;

import com.raldazo.im.call.internal.CallSession;

/**
 * Holds the call whose start the server confirmed last.
 */
public final class CallRegistry {
    public static final CallRegistry shared = new CallRegistry();

    public volatile CallSession activeCall;
}
