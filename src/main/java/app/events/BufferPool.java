/*
 * Pools buffers of 65536 bytes so callers can reuse them instead of allocating new ones. obtain
 * pops a free buffer from the top of the pool array, or makes a new one when none is free.
 * recycleChain pushes a linked chain of buffers back onto the array. allocatedCount counts buffers
 * that are out and availableCount counts free ones. setTargetSize and trim drop free buffers that
 * go beyond the target, and every method that touches the counters or the array holds the pool's
 * monitor.
 */
package app.events;

import chain.BufferNode;
import common.AppConstants;
import util.EmptyBytes;

import java.util.Arrays;

public final class BufferPool {

    public BufferPool(int type) {
        // Both branches set the same values, so every type gets growable 65536-byte buffers and a
        // 100-slot array.
        this.poolType = type;
        switch (poolType) {
            default: {
                allowGrowth = true;
                bufferSize = 65536;
                availableCount = 0;
                pool = new PooledBuffer[100];
                break;
            }
            case 1: {
                allowGrowth = true;
                bufferSize = 65536;
                availableCount = 0;
                pool = new PooledBuffer[100];
                break;
            }
        }
    }

    public final boolean allowGrowth;
    public final int bufferSize;
    public final int poolType;
    /**
     * Buffers handed out and not yet recycled; while every recycled buffer came from obtain, this
     * plus availableCount stays within pool.length.
     */
    public int allocatedCount;
    public int targetSize;
    public int availableCount;
    public Object[] pool;

    public synchronized PooledBuffer obtain() {
        allocatedCount++;

        PooledBuffer buffer;
        if (availableCount > 0) {
            PooledBuffer[] pool = (PooledBuffer[]) this.pool;
            // Pops the last free slot and clears it so the pool holds no reference to a buffer in
            // use; getClass throws if that slot was null.
            availableCount--;
            buffer = pool[availableCount];
            buffer.getClass();
            ((PooledBuffer[]) this.pool)[availableCount] = null;
        } else {
            buffer = new PooledBuffer(new byte[bufferSize], 0);
            PooledBuffer[] pool = (PooledBuffer[]) this.pool;
            // Grows the array once outstanding buffers outnumber its slots, e.g. the 101st new
            // buffer doubles 100 slots to 200, so recycling them all still fits.
            if (allocatedCount > pool.length) {
                this.pool = Arrays.copyOf(pool, pool.length * 2);
            }
        }

        return buffer;
    }

    public synchronized void recycleChain(BufferNode chain) {
        while (chain != null) {
            PooledBuffer[] pool = (PooledBuffer[]) this.pool;
            int index = availableCount;
            availableCount = index + 1;
            PooledBuffer buffer = (PooledBuffer) chain.item;
            buffer.getClass();
            pool[index] = buffer;
            allocatedCount--;
            chain = (BufferNode) chain.next;

            // Stops at the end of the chain or at the first node whose item is null; that node and
            // any after it are not pooled.
            if (chain != null && (PooledBuffer) chain.item != null) continue;
            chain = null;
        }
        notifyAll();
    }


    public final void setTargetSize(int newTargetSize) {
        synchronized (this) {
            switch (poolType) {
                case 0: {
                    boolean shouldTrim = newTargetSize < targetSize;
                    targetSize = newTargetSize;
                    if (shouldTrim) trim();
                    break;
                }
                default: {
                    boolean shouldTrim = newTargetSize < targetSize;
                    targetSize = newTargetSize;
                    if (shouldTrim) trim();
                    break;
                }
            }
        }
    }

    public final void trim() {
        synchronized (this) {
            switch (poolType) {
                case 0: {
                    // With targetSize 262144 and 65536-byte buffers the quotient is 4; with 1
                    // buffer out at most 3 stay free, so with 5 free the slots 3 and 4 are
                    // cleared.
                    int maxAvailable = Math.max(0, AppConstants.divideRoundingUp(targetSize, bufferSize) - allocatedCount);
                    int currentMax = availableCount;
                    if (maxAvailable >= currentMax) break;
                    Arrays.fill((PooledBuffer[]) pool, maxAvailable, currentMax, null);
                    availableCount = maxAvailable;
                    break;
                }
                default: {
                    int maxAvailable = Math.max(0, EmptyBytes.ceilDivide(targetSize, bufferSize) - allocatedCount);
                    int currentMax = availableCount;
                    if (maxAvailable >= currentMax) break;
                    Arrays.fill((PooledBuffer[]) pool, maxAvailable, currentMax, null);
                    availableCount = maxAvailable;
                    break;
                }
            }
        }
    }
}
