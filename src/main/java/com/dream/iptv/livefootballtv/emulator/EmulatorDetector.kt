package com.dream.iptv.livefootballtv.emulator

import android.content.Context
import android.hardware.Sensor
import com.dream.iptv.livefootballtv.emulator.property.PropertyDetector
import com.dream.iptv.livefootballtv.emulator.sensor.SensorDetector

abstract class EmulatorDetector {
    abstract suspend fun detect(): EmulatorState

    /**
     * The order of with* calls sets detector order, which decides whose evidence is reported when
     * several detect.
     */
    class Builder(private val context: Context) {

        companion object {
            const val SENSOR_SAMPLES = 10
            const val PROPERTY_SAMPLES = 10
        }

        private val detectors = mutableListOf<EmulatorDetector>()

        /**
         *  Adds to a list all implemented detector properties such as [android.os.Build] values
         */
        fun withPropertyChecks(): Builder {
            detectors.add(PropertyDetector())
            return this
        }

        /**
         * Adds to a list all implemented detectors that are based on [android.hardware.Sensor]
         * type STRICTLY
         */
        fun withSensorChecks(): Builder {
            // Accelerometer and gyroscope are checked by separate detectors, each taking
            // SENSOR_SAMPLES readings.
            detectors.add(
                SensorDetector(context, Sensor.TYPE_ACCELEROMETER, SENSOR_SAMPLES)
            )
            detectors.add(
                SensorDetector(context, Sensor.TYPE_GYROSCOPE, SENSOR_SAMPLES)
            )
            return this
        }

        /**
         * Builds a detector that combines all added detectors
         */
        fun build(): EmulatorDetector = ComplexEmulatorDetector(detectors)

    }
}
