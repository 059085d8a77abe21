/*
 * Sets up app-wide services when the process starts: first an AppOpenManager bound to this
 * Application, then a P2P streaming engine through AlraVo with a USA tracker zone, strict HLS
 * segment ids and an exception listener. All engine setup sits in one try block, so an exception
 * from init or any later step is logged and app start carries on.
 */
package com.dream.iptv.livefootballtv

import android.app.Application
import android.util.Log
import com.dream.iptv.livefootballtv.adsData.AppOpenManager
import com.alravo.core.p2p.EngineExceptionListener
import com.alravo.core.p2p.P2pConfig
import com.alravo.core.segment.StrictHlsSegmentIdGenerator
import com.alravo.core.tracking.TrackerZone
import com.alravo.core.utils.EngineException
import com.alravo.sdk.AlraVo

class MyApp : Application() {
    /**
     * Lives as long as the process because it is held by the Application; it stays null until
     * onCreate has run.
     */
    var appOpenManager: AppOpenManager? = null

    override fun onCreate() {
        super.onCreate()

        appOpenManager = AppOpenManager(this)

        try {

            val config = P2pConfig.Builder()
                .p2pEnabled(true)
                .trackerZone(TrackerZone.USA)
                .build()

            // Initialize the P2P engine
            AlraVo.init(applicationContext, "YOUR_P2P_TOKEN",config)
            // getInstance is reached through safe calls, so if init left no instance the segment
            // generator and listener are skipped without an error.
            AlraVo.getInstance()?.setHlsSegmentIdGenerator(StrictHlsSegmentIdGenerator())
            AlraVo.getInstance()?.registerExceptionListener(object : EngineExceptionListener {
                override fun onSignalException(e: EngineException) {

                }

                override fun onTrackerException(e: EngineException) {

                }

                override fun onSchedulerException(e: EngineException) {

                }

                override fun onOtherException(e: EngineException) {

                }
            })
        }
        catch (e:Exception){
            Log.d("Exception","msg")
        }
    }
}
