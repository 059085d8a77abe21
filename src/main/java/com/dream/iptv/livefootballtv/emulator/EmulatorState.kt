/*
 * Outcome of a detection: nothing found, or found with evidence.
 */
package com.dream.iptv.livefootballtv.emulator

sealed class EmulatorState {
    object NotDetected : EmulatorState()

    class Detected(val source: EmulatorEvidence) : EmulatorState()
}
