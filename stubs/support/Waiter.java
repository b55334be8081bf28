// Stand-in for a waiting thread's latch.
package support;

import java.util.concurrent.CountDownLatch;

public class Waiter {
    public final CountDownLatch latch = new CountDownLatch(1);
}
