// Stand-in for the native WebRTC library behind com.galvilor.libdc: its factory functions, and the
// in-process "network": one event thread on which every callback of the stand-in runs, in order.
package com.galvilor.libdc

import java.util.concurrent.Executors

object LibDC {
    internal val events = Executors.newSingleThreadExecutor { r -> Thread(r, "libdc-events").apply { isDaemon = true } }

    /** A STUN server given as "host" or "host:port" (default port 3478). */
    @JvmStatic
    fun rtcIceServer(hostname: String): IceServer {
        val port = hostname.substringAfter(':', "3478").toShortOrNull() ?: 3478
        return IceServer(null, hostname.substringBefore(':'), port, IceServerType.STUN, "", "", IceServerRelayType.TURNUDP)
    }

    @JvmStatic
    fun rtcConfiguration(iceServers: List<IceServer>) = Configuration(iceServers)
}
