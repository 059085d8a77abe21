/*
 * A listener is registered on the default sensor of the type. Readings are gathered through an
 * unbounded channel until there are samples of them or READ_TIMEOUT_MS has passed, and then the
 * listener is unregistered and the readings are judged. For example, with samples = 5, five
 * identical arrays give Detected, while any array that differs from the first gives NotDetected.
 */
package com.dream.iptv.livefootballtv.emulator.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.dream.iptv.livefootballtv.emulator.EmulatorDetector
import com.dream.iptv.livefootballtv.emulator.EmulatorEvidence
import com.dream.iptv.livefootballtv.emulator.EmulatorState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Takes [samples] readings of the sensor of [sensorType]. A missing sensor, no readings, or
 * readings that never change look synthetic and are reported as the evidence.
 */
class SensorDetector(
    private val context: Context,
    private val sensorType: Int,
    private val samples: Int
) : EmulatorDetector() {

    companion object {
        const val READ_TIMEOUT_MS = 3000L
    }

    override suspend fun detect(): EmulatorState {
        // A missing SensorManager or sensor returns Detected with an empty list at once, and
        // nothing is registered.
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        val sensor = manager?.getDefaultSensor(sensorType)
            ?: return EmulatorState.Detected(EmulatorEvidence.SuspectSensors(emptyList()))
        val events = Channel<FloatArray>(Channel.UNLIMITED)
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // The values are copied because the event object can be reused by the sensor
                // framework. With an unlimited channel, trySend never drops a reading.
                events.trySend(event.values.copyOf())
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            }
        }
        val readings = mutableListOf<FloatArray>()
        manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_FASTEST)
        try {
            // On timeout, the readings gathered so far are kept and still judged. With samples of
            // 0 or less the loop never runs, so the result is Detected with an empty list.
            withTimeoutOrNull(READ_TIMEOUT_MS) {
                while (readings.size < samples) {
                    readings.add(events.receive())
                }
            }
        } finally {
            // finally unregisters the listener even on timeout or cancellation, so the sensor
            // stops sending.
            manager.unregisterListener(listener)
        }
        // A single reading counts as unchanging, because it equals itself.
        val synthetic = readings.isEmpty() || readings.all { it.contentEquals(readings[0]) }
        return if (synthetic) {
            EmulatorState.Detected(EmulatorEvidence.SuspectSensors(readings))
        } else {
            EmulatorState.NotDetected
        }
    }
}
