/*
 * Runs EmulatorDetector with its property and sensor checks under Robolectric. ShadowBuild sets
 * the device properties, and a feeder thread pushes accelerometer and gyroscope events to whatever
 * listeners the detector registers. realDevice sets one consistent phone profile, which tests then
 * partly override. The tests show three things: emulator-like properties are reported with no
 * sensors present, changing readings pass, and readings that never change are reported with all
 * their samples.
 */
package com.dream.iptv.livefootballtv.emulator

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class EmulatorDetectorTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private fun realDevice() {
        ShadowBuild.setFingerprint("samsung/a52qnsxx/a52q:13/TP1A/A525FXXU4:user/release-keys")
        ShadowBuild.setModel("SM-A525F")
        ShadowBuild.setManufacturer("samsung")
        ShadowBuild.setBrand("samsung")
        ShadowBuild.setDevice("a52q")
        ShadowBuild.setProduct("a52qnsxx")
        ShadowBuild.setHardware("qcom")
    }

    /** Runs the app's detector while a feeder thread plays the sensors' readings. */
    private fun detect(withSensors: Boolean, changing: Boolean): EmulatorState {
        // Sensors exist on the shadow SensorManager only once added. Without them the detector
        // finds none, and the feeder sends nothing.
        val sensors = if (withSensors) listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE).map {
            ShadowSensor.newInstance(it).also { s -> shadowOf(sensorManager).addSensor(s) }
        } else emptyList()
        // The flag is atomic so that the stop set on the test thread is seen by the feeder.
        val running = java.util.concurrent.atomic.AtomicBoolean(true)
        val feeder = Thread {
            var i = 0
            while (running.get()) {
                for (sensor in sensors) {
                    // Changing readings step by 0.1 each round, starting at 0; steady ones are
                    // always 9.81.
                    val value = if (changing) i * 0.1f else 9.81f
                    try {
                        shadowOf(sensorManager).sendSensorEventToListeners(
                            SensorEventBuilder.newBuilder(sensor, floatArrayOf(value, 0f, 0f)).build(), sensor
                        )
                    } catch (ignored: ConcurrentModificationException) {
                    }
                }
                i++
                Thread.sleep(2)
            }
        }
        feeder.start()
        try {
            // detect suspends, and runBlocking holds the test thread on it while the feeder keeps
            // sending.
            return runBlocking {
                EmulatorDetector.Builder(context).withPropertyChecks().withSensorChecks().build().detect()
            }
        } finally {
            running.set(false)
            feeder.join()
        }
    }

    @Test
    fun emulatorPropertiesWinOverSensorEvidence() {
        realDevice()
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/user/release-keys")
        ShadowBuild.setHardware("ranchu")
        // No sensors are registered, so the result comes from the properties alone.
        val state = detect(withSensors = false, changing = false)
        val evidence = (state as EmulatorState.Detected).source as EmulatorEvidence.SuspectProperties
        assertTrue(evidence.suspectDeviceProperties.contains("HARDWARE" to "ranchu"))
        // The fingerprint is the first suspect pair in the evidence, ahead of the hardware.
        assertEquals("FINGERPRINT", evidence.suspectDeviceProperties.first().first)
    }

    @Test
    fun realDeviceWithLiveSensorsIsNotDetected() {
        realDevice()
        assertSame(EmulatorState.NotDetected, detect(withSensors = true, changing = true))
    }

    @Test
    fun readingsThatNeverChangeAreDetected() {
        realDevice()
        val state = detect(withSensors = true, changing = false) as EmulatorState.Detected
        val readings = (state.source as EmulatorEvidence.SuspectSensors).suspectSensorValues
        // Every sample is kept as evidence, up to SENSOR_SAMPLES readings, each starting with the
        // steady 9.81.
        assertEquals(EmulatorDetector.Builder.SENSOR_SAMPLES, readings.size)
        assertTrue(readings.all { it[0] == 9.81f })
    }
}
