/*
 * closeQuietly ignores a null argument and swallows any exception from close; getStackTraceString
 * prints the full trace, causes included, into a string.
 */
package com.alravo.core.utils

import java.io.Closeable
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Closing without throwing, and stack traces as text for the log.
 */
object StreamCloser {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun getStackTraceString(e: Throwable): String {
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }
}
