/*
 * Holds four threads, created when the object is first used; further tasks wait in a queue.
 */
package com.alravo.core.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The engine's shared pool for background work.
 */
object FixedThreadPool {
    @JvmStatic
    val instance: ExecutorService = Executors.newFixedThreadPool(4)
}
