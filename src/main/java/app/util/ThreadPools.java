/*
 * Builds one shared ThreadPoolExecutor sized from the processor count, with a bounded queue and
 * named low-priority daemon threads; the static initializer computes the sizes and then creates
 * the pool.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ThreadPools {

    // 核心线程数
    public static final int CORE_POOL_SIZE;

    // 最大线程数
    public static final int MAX_POOL_SIZE;


    public static ThreadPoolExecutor executor;

    public static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            // 非核心线程空闲时间
            long TIME_OUT = 30;
            // 堵塞队列（也就是任务队列）容量大小
            int CAPACITY = 128;

            TimeUnit UNIT = TimeUnit.SECONDS;

            // Non-core threads start only once these 128 slots are full; beyond that, tasks go to
            // rejectionHandler.
            LinkedBlockingQueue<Runnable> mWorkQueue = new LinkedBlockingQueue<>(CAPACITY);

            NamedThreadFactory mThreadFactory = new NamedThreadFactory();
            mThreadFactory.threadCounter = new AtomicInteger(1);
            mThreadFactory.namePrefix = "JThreadPool";
            mThreadFactory.priority = 3;


            RejectionPolicy rejectionHandler = new RejectionPolicy();
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, TIME_OUT, UNIT, mWorkQueue, mThreadFactory, rejectionHandler);
        }
        return executor;
    }


    static {

        int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

        // Processors minus one, clamped to 2..4: 8 cores give min(7,4)=4, and 2 cores give
        // max(2,1)=2.
        CORE_POOL_SIZE = Math.max(2, Math.min(NUMBER_OF_CORES - 1, 4));

        // 8 cores give 17; since 2n+1 always exceeds the core size, ThreadPoolExecutor accepts the
        // pair.
        MAX_POOL_SIZE = NUMBER_OF_CORES * 2 + 1;

        // This must follow both size assignments, because getExecutor reads them and they would
        // still be 0 before.
        executor = getExecutor();

        final Looper mainLooper = Looper.getMainLooper();

        // 主线程
        final Thread _mainThread = mainLooper.getThread();

        // 主线程handler
        new Handler(mainLooper);

        new HashMap<>();

    }
}
