/*
 * Mutable pair of forward and reverse peers; empty only when both are null.
 */
package com.alravo.core.p2p

data class TargetPeers(
    var forwardPeer: DataChannel?,
    var reversePeer: DataChannel?
) {
    val isEmpty: Boolean
        get() = forwardPeer == null && reversePeer == null
}
