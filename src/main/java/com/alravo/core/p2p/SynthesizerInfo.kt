/*
 * Immutable value holding a speed plus HTTP and P2P integer figures.
 */
package com.alravo.core.p2p

data class SynthesizerInfo(val speed: Int, val http: Int, val p2p: Int)
