/*
 * Gives the script engine an Executor backed by the SDK's shared ThreadPoolManager.
 */
package com.engine.turbo.core.sdk.thread;

import com.engine.turbo.sdk.utils.oaid.utils.net.ThreadPoolManager;

import java.util.concurrent.Executor;

/**
 * The script engine's background threads: the SDK's pool.
 */
public class ThreadPool {

    private static final ThreadPool INSTANCE = new ThreadPool();

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        // Each call makes a new method reference, and every one submits to the same manager's
        // execute.
        return ThreadPoolManager.getInstance()::execute;
    }
}
