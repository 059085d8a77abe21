/*
 * Runs every wrapped detector concurrently and returns the first Detected result in collection
 * order, or NotDetected when none detect.
 */
package com.dream.iptv.livefootballtv.emulator

import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

class ComplexEmulatorDetector(private val detectors: Collection<EmulatorDetector>) :
    EmulatorDetector() {
    /**
     * A failing detector doesn't cancel its siblings, but await rethrows its exception.
     */
    override suspend fun detect(): EmulatorState = supervisorScope {
        detectors
            .map { async { it.detect() } }
            .map { it.await() }
            .firstOrNull { it is EmulatorState.Detected }
            ?: EmulatorState.NotDetected
    }
}
