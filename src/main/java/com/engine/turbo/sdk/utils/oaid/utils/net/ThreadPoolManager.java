/*
 * Runs SDK background work on a process-wide singleton that holds a bounded worker pool, a
 * separate scheduled pool and a daemon thread that resubmits rejected tasks. Each task passed to
 * execute or the schedule methods is wrapped in SafeRunnable, so a thrown error is logged and does
 * not reach the pool thread. When the worker pool and its 128-slot queue are both full,
 * RetryRejectedHandler parks the task in a 256-slot retry queue, and RetryConsumer drains that
 * queue back into the pool. A volatile shutdown flag, read by the submit methods and the consumer
 * loop, stops both new submissions and retries.
 */
package com.engine.turbo.sdk.utils.oaid.utils.net;

import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理器
 * <p>
 * 统一管理 SDK 内所有异步任务的执行调度。
 * <p>
 * 使用示例:
 * <pre>
 * // 提交异步任务
 * ThreadPoolManager.getInstance().execute(() -> {
 *     // 后台任务
 * });
 *
 * // 提交定时任务
 * ThreadPoolManager.getInstance().schedule(() -> {
 *     // 延迟后执行
 * }, 1000, TimeUnit.MILLISECONDS);
 *
 * // 关闭所有任务
 * ThreadPoolManager.getInstance().shutdown();
 * </pre>
 */
public class ThreadPoolManager {
    private static final String TAG = "ThreadPoolManager";

    /**
     * 空闲线程存活时间秒数
     */
    private static final long KEEP_ALIVE_TIME = 60L;

    /**
     * 等待队列容量
     */
    private static final int WORK_QUEUE_CAPACITY = 128;

    /**
     * Once 256 tasks are parked, the handler logs further rejected tasks and drops them.
     */
    private static final int RETRY_QUEUE_CAPACITY = 256;

    private final ThreadPoolExecutor mThreadPoolExecutor;
    private final ScheduledExecutorService mScheduledExecutorService;
    /**
     * The rejection handler fills this queue, the retry consumer drains it, and removeTask and
     * shutdown also remove entries from it.
     */
    private final LinkedBlockingQueue<Runnable> mRetryQueue = new LinkedBlockingQueue<>(RETRY_QUEUE_CAPACITY);

    /**
     * 单例
     */
    private final static class Holder {
        /**
         * Holder's class initialization runs once, on the first getInstance call, so the pools and
         * the retry thread start at most once per process.
         */
        private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance() {
        return Holder.INSTANCE;
    }

    private ThreadPoolManager() {
        // 核心线程数 = CPU核心数（至少2条）
        int cpuCount = Runtime.getRuntime().availableProcessors();
        // Example: 8 CPUs give core 8, max 17 and 4 scheduler threads; 1 CPU gives 2, 4 and 1.
        int corePoolSize = Math.max(2, cpuCount);
        // 最大线程数 = CPU核心数 * 2 + 1（至少4条）
        int maxPoolSize = Math.max(4, cpuCount * 2 + 1);

        // With a bounded queue, threads beyond the core count start only after 128 tasks are
        // waiting, and rejection happens only when maxPoolSize threads are busy and the queue is
        // full.
        mThreadPoolExecutor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                KEEP_ALIVE_TIME,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(WORK_QUEUE_CAPACITY),
                new DefaultThreadFactory("turbo-ad-worker"),
                new RetryRejectedHandler(mRetryQueue)
        );

        // 定时任务线程池
        mScheduledExecutorService = Executors.newScheduledThreadPool(
                Math.max(1, cpuCount / 2),
                new DefaultThreadFactory("turbo-ad-scheduler")
        );

        // 重试消费者线程：持续轮询重试队列并尝试重新提交
        Thread retryThread = new Thread(new RetryConsumer(), "turbo-ad-retry-consumer");
        // Daemon, so this endless loop does not by itself keep the JVM alive.
        retryThread.setDaemon(true);
        retryThread.start();

        Log.d(TAG, "ThreadPoolManager initialized: core=" + corePoolSize
                + ", max=" + maxPoolSize
                + ", scheduler=" + Math.max(1, cpuCount / 2));
    }

    /**
     * 提交异步任务
     *
     * @param runnable 任务
     */
    public void execute(Runnable runnable) {
        if (runnable == null || mIsShutdown) {
            return;
        }
        // This wrapper is the object the rejection handler and the retry queue later hold.
        mThreadPoolExecutor.execute(new SafeRunnable(runnable));
    }

    /**
     * 移除任务
     */
    public void removeTask(Runnable runnable) {
        if (runnable == null) return;
        // A fresh wrapper still matches the queued one because SafeRunnable equality and hash
        // delegate to the wrapped task; a task that is already running is not affected.
        SafeRunnable wrapper = new SafeRunnable(runnable);
        mThreadPoolExecutor.remove(wrapper);
        mRetryQueue.remove(wrapper);
    }

    /**
     * 提交延迟任务
     *
     * @param runnable 任务
     * @param delay    延迟时间
     * @param unit     时间单位
     */
    public void schedule(Runnable runnable, long delay, TimeUnit unit) {
        if (runnable == null || mIsShutdown) {
            return;
        }
        mScheduledExecutorService.schedule(new SafeRunnable(runnable), delay, unit);
    }

    /**
     * 提交周期任务
     *
     * @param runnable     任务
     * @param initialDelay 初始延迟
     * @param period       执行周期
     * @param unit         时间单位
     */
    public void scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        if (runnable == null || mIsShutdown) {
            return;
        }
        mScheduledExecutorService.scheduleAtFixedRate(new SafeRunnable(runnable), initialDelay, period, unit);
    }

    /**
     * 获取当前活跃线程数
     */
    public int getActiveCount() {
        return mThreadPoolExecutor.getActiveCount();
    }

    /**
     * 获取等待队列大小
     */
    public int getQueueSize() {
        return mThreadPoolExecutor.getQueue().size();
    }

    /**
     * Volatile, so the retry thread sees the flag set by shutdown without any locking.
     */
    private volatile boolean mIsShutdown = false;

    /**
     * 关闭线程池
     * <p>
     * 等待已有任务完成后再关闭。
     */
    public void shutdown() {
        // Setting this first makes later submissions no-ops and ends the consumer loop at its next
        // check, within about one poll wait of a second.
        mIsShutdown = true;
        Log.d(TAG, "Shutting down ThreadPoolManager...");
        // 清空重试队列，阻止重试消费者继续提交任务
        mRetryQueue.clear();
        mThreadPoolExecutor.shutdown();
        try {
            // Waits up to 5 seconds for queued and running work, then shutdownNow interrupts
            // workers and discards queued tasks; the scheduler gets 3 seconds the same way, so
            // this call can block for about 8 seconds.
            if (!mThreadPoolExecutor.awaitTermination(5L, TimeUnit.SECONDS)) {
                mThreadPoolExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            mThreadPoolExecutor.shutdownNow();
            // Restores the interrupt status for the caller but still goes on to stop the
            // scheduler.
            Thread.currentThread().interrupt();
        }
        mScheduledExecutorService.shutdown();
        try {
            if (!mScheduledExecutorService.awaitTermination(3L, TimeUnit.SECONDS)) {
                mScheduledExecutorService.shutdownNow();
            }
        } catch (InterruptedException e) {
            mScheduledExecutorService.shutdownNow();
            Thread.currentThread().interrupt();
        }
        Log.d(TAG, "ThreadPoolManager shutdown complete");
    }

    /**
     * 安全任务包装：捕获异常、防止线程池崩溃
     */
    private static class SafeRunnable implements Runnable {
        private final Runnable mTask;

        SafeRunnable(Runnable task) {
            mTask = task;
        }

        @Override
        public void run() {
            try {
                mTask.run();
            } catch (Throwable e) {
                // Catching Throwable here also keeps a task from scheduleAtFixedRate repeating,
                // because the scheduled executor never sees an exception from it.
                Log.e(TAG, "Task execution failed: " + e.getMessage(), e);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o instanceof SafeRunnable) {
                // Two wrappers are equal when their tasks are equal, and a wrapper also equals its
                // bare task, which keeps equality consistent with hashCode.
                return mTask.equals(((SafeRunnable) o).mTask);
            }
            return mTask.equals(o);
        }

        @Override
        public int hashCode() {
            return mTask.hashCode();
        }
    }

    /**
     * 默认线程工厂：命名线程、设置为非守护线程
     */
    private static class DefaultThreadFactory implements ThreadFactory {
        private final String mNamePrefix;
        private final AtomicInteger mThreadNumber = new AtomicInteger(1);

        DefaultThreadFactory(String namePrefix) {
            mNamePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, mNamePrefix + "-" + mThreadNumber.getAndIncrement());
            thread.setPriority(Thread.NORM_PRIORITY);
            // Worker threads are forced to non-daemon at normal priority and are numbered from 1,
            // for example turbo-ad-worker-1, turbo-ad-worker-2.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            return thread;
        }
    }

    /**
     * 自定义拒绝策略: 将被拒绝的任务放入重试队列
     */
    private static class RetryRejectedHandler implements RejectedExecutionHandler {
        private final LinkedBlockingQueue<Runnable> mQueue;

        RetryRejectedHandler(LinkedBlockingQueue<Runnable> queue) {
            mQueue = queue;
        }
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (r != null) {
                // offer never blocks, so the thread whose submission was rejected returns at once
                // even when the retry queue is full.
                if (!mQueue.offer(r)) {
                    Log.e(TAG, "Retry queue full, dropping task: " + r.toString());
                }
            }
        }
    }

    /**
     * 重试消费者: 从重试队列中取出任务并重新提交给线程池
     */
    private class RetryConsumer implements Runnable {
        @Override
        public void run() {
            while (!mIsShutdown) {
                try {
                    // A timed poll instead of take lets the loop recheck the shutdown flag at
                    // least once a second.
                    Runnable task = mRetryQueue.poll(1, TimeUnit.SECONDS);
                    if (task == null) {
                        continue;
                    }
                    try {
                        if (!mThreadPoolExecutor.isShutdown()) {
                            // If the pool is still saturated, this call sends the task back
                            // through the rejection handler into the retry queue, so it cycles
                            // until a slot frees up.
                            mThreadPoolExecutor.execute(task);
                        } else {
                            Log.w(TAG, "Executor shutdown, dropping retry task");
                            // Leaves the loop for good; anything still in the retry queue is not
                            // resubmitted.
                            break;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to re-submit retry task: " + e.getMessage());
                        // Requeues after an unexpected submit failure; if the queue is full at
                        // that moment, offer returns false and the task is not kept.
                        mRetryQueue.offer(task);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }
}
