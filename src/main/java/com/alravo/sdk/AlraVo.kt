/*
 * Keeps one process-wide AlraVo, replaced on every init. init first stores the application context
 * and the context's cache folder, used for the segment disk cache, in the tracking objects, and
 * then publishes the new instance. getInstance gives null before that, and HlsScheduler then keeps
 * segment ids unchanged.
 */
package com.alravo.sdk

import android.content.Context
import com.alravo.core.p2p.EngineExceptionListener
import com.alravo.core.p2p.P2pConfig
import com.alravo.core.segment.HlsSegmentIdGenerator
import com.alravo.core.tracking.TrackerClient
import com.alravo.core.tracking.TrackingManager
import com.alravo.core.utils.GlobalInstance

/**
 * Entry point of the engine. init must run once, from the application, before any other call.
 */
class AlraVo private constructor(val token: String, val config: P2pConfig) {

    /**
     * Gives HLS segments their ids; null until the host sets one.
     */
    @Volatile
    var segmentIdGenerator: HlsSegmentIdGenerator? = null
        private set

    fun setHlsSegmentIdGenerator(generator: HlsSegmentIdGenerator) {
        segmentIdGenerator = generator
    }

    fun registerExceptionListener(listener: EngineExceptionListener) {
        // The listener lives in GlobalInstance, so all instances share it and the last
        // registration wins.
        GlobalInstance.getInstance().exceptionListener = listener
    }

    companion object {
        @Volatile
        private var instance: AlraVo? = null

        /**
         * A later call replaces the earlier instance, so the last config wins.
         */
        @JvmStatic
        fun init(context: Context, token: String, config: P2pConfig): AlraVo {
            // Falls back to the given context when it has no application context.
            TrackingManager.setContext(context.applicationContext ?: context)
            TrackerClient.cacheDir = context.cacheDir
            return AlraVo(token, config).also { instance = it }
        }

        @JvmStatic
        fun getInstance(): AlraVo? = instance
    }
}
