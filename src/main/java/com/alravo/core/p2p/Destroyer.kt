/*
 * A single-method type; HlsScheduler's synthesizers registry holds these and filters them for
 * Synthesizer.
 */
package com.alravo.core.p2p

interface Destroyer {
    fun destroy()
}
