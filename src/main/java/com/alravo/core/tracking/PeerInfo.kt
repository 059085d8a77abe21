package com.alravo.core.tracking

/**
 * One entry of a PEERS message: a peer that may be connected to.
 */
data class PeerInfo(val id: String? = null)
