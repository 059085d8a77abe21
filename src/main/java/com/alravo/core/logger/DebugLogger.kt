/*
 * A process-wide switch, off by default and volatile, so every thread sees a change.
 */
package com.alravo.core.logger

/**
 * Whether the engine writes its debug log.
 */
object DebugLogger {
    @Volatile
    @JvmStatic
    var enabled = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
