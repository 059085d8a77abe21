/*
 * Reads the builder once, in the private constructor, so a config never changes after build and
 * later builder calls do not reach it.
 */
package com.alravo.core.p2p

import com.alravo.core.tracking.TrackerZone
import okhttp3.OkHttpClient

/**
 * Engine settings. Only p2pEnabled and trackerZone are set by the builder; the rest keep their
 * defaults.
 */
class P2pConfig private constructor(builder: Builder) {
    val p2pEnabled: Boolean = builder.p2pEnabled
    val trackerZone: TrackerZone = builder.trackerZone
    /**
     * Starts empty, because the builder sets no ICE servers.
     */
    val iceServers: ArrayList<IceServerConfig> = ArrayList()
    val isSetTopBox: Boolean = false
    val isSharePlaylist: Boolean = false

    /** Milliseconds a segment may take over HTTP. */
    val httpLoadTime: Long = 3000

    /** Bytes of segments kept on disk (VOD only). */
    val diskCacheLimit: Long = 1024L * 1024 * 1024

    /** Segments kept in memory. */
    val memoryCacheCountLimit: Int = 15
    val playerInteractor: PlayerInteractor = PlayerInteractor()

    /** Null means the engine's shared client. */
    val okHttpClient: OkHttpClient? = null

    /**
     * Answers questions about the player's state; the default knows no buffer.
     */
    open class PlayerInteractor {
        /**
         * The default answers -1; a subclass overrides this to report the player's buffered
         * duration.
         */
        open fun onBufferedDuration(): Long = -1
    }

    class Builder {
        /**
         * The defaults are p2p on and zone USA; each setter returns the builder, so calls chain.
         */
        internal var p2pEnabled = true
        internal var trackerZone = TrackerZone.USA

        fun p2pEnabled(enabled: Boolean) = apply { p2pEnabled = enabled }

        fun trackerZone(zone: TrackerZone) = apply { trackerZone = zone }

        fun build() = P2pConfig(this)
    }
}
