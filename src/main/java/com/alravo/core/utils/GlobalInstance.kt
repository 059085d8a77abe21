/*
 * One instance, created with the companion object, holds a volatile listener.
 * reportSignalException forwards to that listener and drops the exception while none is
 * registered, and a new registration replaces the old one.
 */
package com.alravo.core.utils

import com.alravo.core.p2p.EngineExceptionListener

/**
 * Routes the exceptions that the engine reports to the listener registered on AlraVo.
 */
class GlobalInstance private constructor() {
    @Volatile
    var exceptionListener: EngineExceptionListener? = null

    fun reportSignalException(e: EngineException) {
        exceptionListener?.onSignalException(e)
    }

    companion object {
        private val instance = GlobalInstance()

        @JvmStatic
        fun getInstance(): GlobalInstance = instance
    }
}
