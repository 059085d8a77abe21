/*
 * Six fixed checks run on build values, and each property that matches is kept as a name and value
 * pair; for example, HARDWARE "ranchu" gives ("HARDWARE", "ranchu"). A single match is enough to
 * return Detected with every match as evidence, and no match returns NotDetected.
 */
package com.dream.iptv.livefootballtv.emulator.property

import android.os.Build
import com.dream.iptv.livefootballtv.emulator.EmulatorDetector
import com.dream.iptv.livefootballtv.emulator.EmulatorEvidence
import com.dream.iptv.livefootballtv.emulator.EmulatorState

/**
 * Reads the [android.os.Build] values and reports those that only emulators have.
 */
class PropertyDetector : EmulatorDetector() {
    override suspend fun detect(): EmulatorState {
        val suspects = mutableListOf<Pair<String, String>>()
        fun check(name: String, value: String?, suspect: (String) -> Boolean) {
            // A null value is skipped and never counted as suspect.
            if (value != null && suspect(value)) suspects.add(name to value)
        }
        check("FINGERPRINT", Build.FINGERPRINT) { it.startsWith("generic") || it.startsWith("unknown") }
        check("MODEL", Build.MODEL) {
            it.contains("google_sdk") || it.contains("Emulator") || it.contains("Android SDK built for")
        }
        check("MANUFACTURER", Build.MANUFACTURER) { it.contains("Genymotion") }
        // BRAND counts only when DEVICE also starts with "generic", but the recorded pair holds
        // only the brand.
        check("BRAND", Build.BRAND) { it.startsWith("generic") && Build.DEVICE.startsWith("generic") }
        check("PRODUCT", Build.PRODUCT) {
            it == "sdk" || it == "google_sdk" || it.startsWith("sdk_") || it == "vbox86p"
        }
        check("HARDWARE", Build.HARDWARE) { it == "goldfish" || it == "ranchu" || it == "vbox86" }
        return if (suspects.isEmpty()) {
            EmulatorState.NotDetected
        } else {
            EmulatorState.Detected(EmulatorEvidence.SuspectProperties(suspects))
        }
    }
}
