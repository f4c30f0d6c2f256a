package com.fenlevo.imap

import java.util.concurrent.Executors

/**
 * Runs IMAP work off the caller's thread: execute() on a pool, enqueue() one after another on a
 * single queue.
 */
class ImapResultSorter {
    private val pool = Executors.newCachedThreadPool()
    private val queue = Executors.newSingleThreadExecutor()

    fun execute(task: () -> Unit) = pool.execute(task)

    fun enqueue(task: () -> Unit) = queue.execute(task)
}
