package app.call;

import java.util.List;

/**
 * Hears of users' events in a call (the values of the call listener maps).
 */
public interface CallEventListener {
    /** An event about the given users, reported with userId. */
    void onUserEvent(String userId, List users);
}
