// Stand-in for EmojiCompat's font-request metadata loader: its lock and executor.
package d0;

import java.util.concurrent.Executor;

public abstract class u_2 extends j_2 {
    public final Object d = new Object();
    public Executor f;
}
