// Stand-in for a settable future that keeps the completer it was given.
package app.dispatch;

import androidx.concurrent.futures.h_2;

public class PendingFuture {
    public h_2 completer;
}
