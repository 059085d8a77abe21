package com.alravo.core.p2p

/**
 * One ICE candidate; all three fields are required and non-null.
 */
data class IceCandidate(
    /**
     * IceCandidate `candidate` field contains string representation of ICE candidate.
     */
    val candidate: String,
    /**
     * IceCandidate `sdpMLineIndex` field contains m-line index of ICE candidate.
     */
    val sdpMLineIndex: Int,
    /**
     * IceCandidate `mid` field contains the media stream identification tag.
     */
    val mid: String,
) {
    override fun toString(): String {
        return "ICECandidate(candidate=$candidate, sdpMLineIndex=$sdpMLineIndex, mid=$mid)"
    }
}
