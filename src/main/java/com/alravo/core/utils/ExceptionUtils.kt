package com.alravo.core.utils

object ExceptionUtils {
    @JvmStatic
    fun format(e: Throwable): String = StreamCloser.stackTraceOf(e)
}
