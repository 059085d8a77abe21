/*
 * Declares one callback per engine part; GlobalInstance calls onSignalException, through
 * reportSignalException, on the listener that AlraVo registers.
 */
package com.alravo.core.p2p

import com.alravo.core.utils.EngineException

/**
 * Receives the engine's exceptions, one method per part of the engine.
 */
interface EngineExceptionListener {
    fun onSignalException(e: EngineException)
    fun onTrackerException(e: EngineException)
    fun onSchedulerException(e: EngineException)
    fun onOtherException(e: EngineException)
}
