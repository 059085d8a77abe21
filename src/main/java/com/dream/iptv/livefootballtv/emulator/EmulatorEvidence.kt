package com.dream.iptv.livefootballtv.emulator

/**
 * Tells which kind of check produced a Detected result: sensor readings or device properties.
 */
sealed class EmulatorEvidence {
    class SuspectSensors(val suspectSensorValues: List<FloatArray>
    ) : EmulatorEvidence()

    /**
     * [suspectDeviceProperties] [Pair.first] is a property name, and [Pair.second] is a property's corresponding value
     */
    class SuspectProperties(val suspectDeviceProperties: List<Pair<String, String>>
    ) : EmulatorEvidence()
}
