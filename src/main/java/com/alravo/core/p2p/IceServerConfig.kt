/*
 * Describes one ICE server for P2pConfig's iceServers list; toString prints every field under the
 * IceServer label instead of the class name.
 */
package com.alravo.core.p2p

/**
 * Only url must be given; port defaults to 0 and the other fields to null.
 */
data class IceServerConfig(
    val url: String?,
    val hostname: String? = null,
    val port: Short? = 0,
    val username: String? = null,
    val password: String? = null
) {
    override fun toString(): String {
        return "IceServer(url=$url, hostname=$hostname, port=$port, username=$username, password=$password)"
    }
}
