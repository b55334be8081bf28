/*
 * Runs when a response wait times out: it stops and clears the owner's shared timer, then removes
 * the entry for its key and passes that entry and the key to handleTimeout.
 */
package com.raldazo.im.internal;

import java.util.Timer;
import java.util.TimerTask;

public final class ResponseTimeoutTask extends TimerTask {
    public final String key;
    public final TimeoutManager owner;

    public ResponseTimeoutTask(TimeoutManager manager, String key) {
        this.owner = manager;
        this.key = key;
    }

    @Override
    public final void run() {
        TimeoutManager owner = this.owner;
        Timer timer = owner.timer;
        if (timer != null) {
            // A cancelled Timer cannot schedule further tasks, so the field is cleared as well.
            timer.cancel();
            owner.timer = null;
        }

        owner.handleTimeout(owner.removeTimedOut(this.key), this.key);
    }
}
