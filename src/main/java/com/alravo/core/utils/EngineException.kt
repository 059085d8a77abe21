package com.alravo.core.utils

/**
 * An exception of the engine, as handed to the EngineExceptionListener.
 */
class EngineException(cause: Throwable) : Exception(cause.message, cause)
