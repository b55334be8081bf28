/*
 * Checks that ObjectPool rejects a capacity of zero, hands objects back in last-in, first-out
 * order, and refuses to hold the same object twice.
 */
package app.pool;

import static org.junit.Assert.*;

import org.junit.Test;

public class ObjectPoolTest {
    @Test
    public void poolIsLifoBoundedAndRejectsDuplicates() {
        assertThrows(IllegalArgumentException.class, () -> new ObjectPool(0));
        ObjectPool pool = new ObjectPool(1);
        Object x = new Object();
        assertTrue(pool.releaseUnique(x));
        // releaseUnique throws when the object is already pooled. On a full pool it returns false,
        // and release drops the extra object silently, so acquire yields x and then null.
        assertEquals("Already in the pool!", assertThrows(IllegalStateException.class, () -> pool.releaseUnique(x)).getMessage());
        assertFalse(pool.releaseUnique(new Object()));
        pool.release(new Object());
        assertSame(x, pool.acquire());
        assertNull(pool.acquire());

        ObjectPool open = new ObjectPool();
        Object a = new Object();
        Object b = new Object();
        open.release(a);
        open.release(b);
        assertSame(b, open.acquire());
        assertSame(a, open.acquire());
        assertNull(open.acquire());
    }
}
