// Stand-in for Glide's factory pools.
package pool;

import androidx.core.view.MultiRoleHelper;
import app.pool.ObjectPool;

public final class Pools {
    private Pools() {}

    /**
     * A pool keeping at most size items. The factory would make an item when the pool is empty;
     * nothing in this tree takes items out, so it is not kept.
     */
    public static Object create(int size, MultiRoleHelper factory) {
        return new ObjectPool(size);
    }
}
