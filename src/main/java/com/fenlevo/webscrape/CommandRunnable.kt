/*
 * Wraps a lambda as a Runnable for Executor submission.
 */
package com.fenlevo.webscrape

internal class CommandRunnable(
    private val command: () -> Unit
) : Runnable {
    override fun run() = command()
}
