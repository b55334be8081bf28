/*
 * Pairs a Handler with an EventCollector, both fixed at construction, and carries a mutable
 * released flag.
 */
package app.events;

import analytics.EventCollector;

import android.os.Handler;

public final class ListenerHolder {
    public boolean released;
    public final Handler handler;
    public final EventCollector listener;

    public ListenerHolder(Handler handler, EventCollector listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
