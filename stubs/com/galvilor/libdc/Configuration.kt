// Stand-in for the native WebRTC library behind com.galvilor.libdc: a peer connection's settings.
package com.galvilor.libdc

data class Configuration(val iceServers: List<IceServer>)
