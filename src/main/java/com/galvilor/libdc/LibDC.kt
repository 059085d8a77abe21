package com.galvilor.libdc

// Creates a data channel, falling back to a reliable default configuration when no init is given
fun PeerConnection.createDataChannel(
    label: String,
    init: DataChannelInit? = null,
) : DataChannel? {
    val channelInit = init ?: DataChannelInit(Reliability(ReliabilityType.RELIABLE, false, 0L), false, null, "")
    // A null init becomes a reliable channel; a given init passes through unchanged.
    return createDataChannel(label, channelInit)
}
