/*
 * Keeps one context in a volatile field; getContext gives null until setContext has run.
 */
package com.alravo.core.tracking

import android.content.Context

/**
 * Holds the application context that AlraVo.init hands in.
 */
object TrackingManager {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun setContext(context: Context) {
        this.context = context
    }

    @JvmStatic
    fun getContext(): Context? = context
}
