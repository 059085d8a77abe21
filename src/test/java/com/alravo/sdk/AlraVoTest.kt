/*
 * Checks the AlraVo engine under Robolectric, where the application class MyApp has run its
 * onCreate before each test. The first test reads the state that startup left behind. The second
 * calls init again with its own config, swaps in a generator and an exception listener, and then
 * routes a signal exception through GlobalInstance to see it reach that listener with its cause.
 */
package com.alravo.sdk

import com.dream.iptv.livefootballtv.MyApp
import com.alravo.core.p2p.EngineExceptionListener
import com.alravo.core.p2p.P2pConfig
import com.alravo.core.segment.StrictHlsSegmentIdGenerator
import com.alravo.core.tracking.TrackerZone
import com.alravo.core.tracking.TrackingManager
import com.alravo.core.utils.EngineException
import com.alravo.core.utils.GlobalInstance
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlraVoTest {
    @Test
    fun appStartInitsTheEngine() {
        // MyApp.onCreate has run: the app-open ads, the engine with its config, generator and listener.
        assertNotNull((RuntimeEnvironment.getApplication() as MyApp).appOpenManager)
        // getInstance is nullable, so !! makes a missing init fail right here.
        val engine = AlraVo.getInstance()!!
        assertTrue(engine.config.p2pEnabled)
        assertEquals(TrackerZone.USA, engine.config.trackerZone)
        assertTrue(engine.segmentIdGenerator is StrictHlsSegmentIdGenerator)
        assertNotNull(GlobalInstance.getInstance().exceptionListener)
        assertNotNull(TrackingManager.getContext())
    }

    @Test
    fun initHoldsConfigGeneratorAndListener() {
        val received = mutableListOf<String>()
        val config = P2pConfig.Builder().p2pEnabled(true).trackerZone(TrackerZone.USA).build()
        // Calling init again replaces the startup config. assertSame below shows the engine keeps
        // the very object it was given, not a copy.
        AlraVo.init(RuntimeEnvironment.getApplication(), "token", config)
        val generator = StrictHlsSegmentIdGenerator()
        AlraVo.getInstance()?.setHlsSegmentIdGenerator(generator)
        AlraVo.getInstance()?.registerExceptionListener(object : EngineExceptionListener {
            override fun onSignalException(e: EngineException) { received.add("signal:" + e.cause?.message) }
            override fun onTrackerException(e: EngineException) { received.add("tracker") }
            override fun onSchedulerException(e: EngineException) { received.add("scheduler") }
            override fun onOtherException(e: EngineException) { received.add("other") }
        })

        val engine = AlraVo.getInstance()!!
        assertSame(config, engine.config)
        assertTrue(engine.config.p2pEnabled)
        assertEquals(TrackerZone.USA, engine.config.trackerZone)
        assertSame(generator, engine.segmentIdGenerator)
        assertNotNull(TrackingManager.getContext())
        // The list holds exactly one entry. That shows only onSignalException was called, and that
        // the wrapped cause's message survives.
        GlobalInstance.getInstance().reportSignalException(EngineException(IOException("ws refused")))
        assertEquals(listOf("signal:ws refused"), received)
    }
}
