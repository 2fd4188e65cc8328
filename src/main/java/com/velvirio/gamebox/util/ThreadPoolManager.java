/*
 * One process-wide cached thread pool: addTask reuses an idle thread or starts a new one, with no
 * bound on the count, and tasks run in no set order.
 */
package com.velvirio.gamebox.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    private static ThreadPoolManager mInstance;
    private final ExecutorService mPool = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (mInstance == null)
            mInstance = new ThreadPoolManager();
        return mInstance;
    }

    public void addTask(Runnable task) {
        mPool.execute(task);
    }
}
