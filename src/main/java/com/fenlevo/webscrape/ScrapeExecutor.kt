/*
 * Runs submitted lambdas one after another on a single background thread created on first use.
 */
package com.fenlevo.webscrape

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class ScrapeExecutor {
    val enabled = AtomicBoolean(true)

    private val executor: Executor by lazy(LazyThreadSafetyMode.NONE) {
        Executors.newSingleThreadExecutor()
    }

    /**
     * Once enabled is cleared, later commands are dropped silently, while already queued ones
     * still run.
     */
    fun execute(command: () -> Unit) {
        if (enabled.get()) {
            executor.execute(CommandRunnable(command))
        }
    }
}
