// Stand-in for the native WebRTC library behind com.galvilor.libdc: an ICE server entry.
package com.galvilor.libdc

data class IceServer(
    val url: String?,
    val hostname: String,
    val port: Short,
    val type: IceServerType,
    val username: String,
    val password: String,
    val relayType: IceServerRelayType,
)
