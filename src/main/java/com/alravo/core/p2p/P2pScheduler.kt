/*
 * Runs the format-independent part of a P2P session: a peer registry, KB traffic counters, a
 * segment cache and per-segment synthesizers that pair a forward and a reverse peer. Construction
 * sizes the cache and arms a 40 s connection check. For non-live streams it also arms an adaptive
 * peer refresh; both jobs run on the thread pool. It then calls the subclass's initialize().
 * removePeer and the abort and disconnect callbacks all pass the peer id to the subclass's
 * removeSegment, and listener notices are posted to the main-looper handler.
 */
package com.alravo.core.p2p

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.alravo.core.logger.DebugLogger
import com.alravo.core.segment.SegmentBase
import com.alravo.core.segment.SegmentManager
import com.alravo.core.segment.SegmentState
import com.alravo.core.tracking.StatsCounter
import com.alravo.core.tracking.StreamingType
import com.alravo.core.tracking.TrackerClient
import com.alravo.core.utils.FixedThreadPool
import com.alravo.core.utils.StreamCloser
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base for stream-specific schedulers. The constructor starts repeating timers on the shared
 * main-looper handler, tagged with this scheduler, and destroy() removes only those.
 */
@Suppress("PropertyName")
abstract class P2pScheduler(
    config: P2pConfig,
    statisticsListener: P2pStatisticsListener?,
    isLive: Boolean
) : DataChannelMsgListener {
    @JvmField
    var config: P2pConfig = config

    @Volatile
    var lastSyncTime = 0L

    @JvmField
    var statisticsListener: P2pStatisticsListener? = statisticsListener

    @JvmField
    var isLive = isLive

    /**
     * Zeroed on each non-live refresh run; getCheckDelay derives the next delay from the value
     * reached during the previous interval.
     */
    @JvmField
    var loadedPeers = 0

    @JvmField
    var playLevel = 0

    @JvmField
    var streamLevel = 0

    @Volatile
    var stopped = false

    @Volatile
    var checking = false

    @JvmField
    var startTime: Long = System.currentTimeMillis()

    @JvmField
    var started = true

    /**
     * p2pDownloaded, p2pUploaded and httpDownloaded hold KB totals; each record call adds bytes /
     * 1024, so a remainder under 1024 bytes is dropped on every call.
     */
    @JvmField
    var p2pDownloaded = AtomicInteger(0)

    @JvmField
    var p2pUploaded = AtomicInteger(0)

    @JvmField
    var httpDownloaded = AtomicInteger(0)

    @JvmField
    var retryCount = AtomicInteger(0)

    @JvmField
    val stats = StatsCounter()

    @JvmField
    val synthesizers = DestroyerRegistry()

    @JvmField
    val pendingSynthesizers = DestroyerRegistry()

    @Volatile
    var currentSegment: SegmentBase? = null

    var queueSize = 0

    @JvmField
    var peerManager = ChannelRegistry()

    @JvmField
    val lock = Any()

    /**
     * Set once in init to httpLoadTime + 1500 ms, so a configured 3000 ms gives 4500.
     */
    @JvmField
    var maxWaitTime = 0L

    @JvmField
    val speedTracker = DownloadCoordinator()

    /**
     * Assigned in init just before initialize(), so subclass initialization can already use it.
     */
    @Volatile
    lateinit var segmentManager: SegmentManager

    companion object {
        @JvmField
        var handler: Handler = Handler(Looper.getMainLooper())
    }

    init {
        maxWaitTime = config.httpLoadTime + 1500

        HandlerCompat.postDelayed(handler, object : Runnable {
            override fun run() {
                // The repost below happens at once on the main thread, so the 40 s spacing does
                // not wait for this pool check to finish.
                FixedThreadPool.instance.execute {
                    Logger.i("start check conns")
                    val now = System.currentTimeMillis()
                    val level = TrackerClient.level
                    var count = peerManager.getCount()

                    peerManager.getChannels().forEach {
                        // count drops with each closed peer, so pruning stops at 4: of 6 peers
                        // whose first three are dead, two are closed (6 to 5, 5 to 4) and the
                        // third is kept.
                        if (count > 4) {
                            val lastDataAgo = (now - it.lastActiveTime) / 1000
                            val lastStatsAgo = (now - it.lastStatsTime) / 1000

                            // Either limit is enough: no data for over 150 s, or no stats for 83 s
                            // or more, with ages in whole seconds by integer division.
                            if (lastDataAgo > 150 || lastStatsAgo >= 83) {
                                Logger.w("close dead peer ${it.remotePeerId} currentTs ${now} dataExchangeTs ${it.lastActiveTime} gotStatsTs ${it.lastStatsTime}")
                                it.open = false
                                it.established = true
                                it.sendJson(
                                    mapOf(
                                        "event" to "CLOSE",
                                        "fatal" to false
                                    )
                                )
                                count--

                                return@forEach
                            }
                        }

                        // Only open peers receive STATS, each carrying the count as it stands when
                        // that peer is reached.
                        if (it.open) {
                            it.sendJson(
                                mapOf(
                                    "event" to "STATS",
                                    "total_conns" to count,
                                    "level" to level,
                                )
                            )
                        }

                    }
                }
                HandlerCompat.postDelayed(handler, this, this@P2pScheduler, 40000)
            }
        }, this, 40000)

        // Peer refresh runs only for non-live streams; its first run comes after 3000 ms because
        // loadedPeers is still 0 here.
        if (!isLive) {
            HandlerCompat.postDelayed(handler, object : Runnable {
                override fun run() {
                    // The delay is read before loadedPeers is zeroed, so it reflects peers loaded
                    // since the last run.
                    val checkDelay = getCheckDelay()
                    if (DebugLogger.isEnabled()) Logger.d("loaded peers $loadedPeers next checkDelay is $checkDelay")
                    this@P2pScheduler.loadedPeers = 0
                    FixedThreadPool.instance.execute { refreshPeers() }
                    HandlerCompat.postDelayed(handler, this, this@P2pScheduler, checkDelay)
                }
            }, this, getCheckDelay())
        }

        val diskCapacity = if (isLive) 0 else config.diskCacheLimit
        if (DebugLogger.isEnabled()) Logger.d("scheduler cacheDir: ${TrackerClient.cacheDir}")
        segmentManager = SegmentManager(
            memMaxCount = config.memoryCacheCountLimit, diskSize = diskCapacity, cacheDir = TrackerClient.cacheDir
        )

        // initialize() runs from the base constructor, so in a subclass it executes before that
        // subclass's own property initializers.
        initialize()
    }

    fun setPlayLevel(level: Int) {
        this.playLevel = level
    }

    fun setStreamLevel(level: Int) {
        this.streamLevel = level
    }

    abstract fun getStreamingType(): StreamingType

    abstract fun prepareSegment(segment: SegmentBase): SegmentBase?

    open fun destroy() {
        Logger.i("destroy BtScheduler")
        peerManager.destroy()
        notifyPeersChanged()
        segmentManager.clear()
        // Untagged posts survive this call: record-method notices read statisticsListener when
        // they run, so after the next line they do nothing, while notifyPeersChanged's keep their
        // captured listener.
        handler.removeCallbacksAndMessages(this)
        this.statisticsListener = null
    }

    abstract fun initialize()

    abstract fun refreshPeers()

    abstract fun handlePeer(peer: DataChannel)

    abstract fun removeSegment(peerId: String)

    val peerCount: Int
        get() = peerManager.getCount()

    val bufferedDuration: Long
        get() {
            // Blocks the caller up to 100 ms for the player's answer from the main looper; on the
            // main thread itself the posted task cannot run during get(), so -1 comes back, as it
            // does for any player failure.
            val future = FutureTask {
                config.playerInteractor.onBufferedDuration()
            }
            handler.post(future)
            return try {
                future.get(100, TimeUnit.MILLISECONDS)
            } catch (e: Exception) {
                Logger.e(StreamCloser.getStackTraceString(e))
                -1L
            }
        }

    fun hasActivePeers(): Boolean {
        peerManager.getChannels().forEach {
            if (it.isAvailable()) return true
            if (DebugLogger.isEnabled()) {
                Logger.d("${it.remotePeerId} peer connect ${it.open} downloading ${it.downloading} sn ${it.currentPiece.sn} packets ${it.currentPiece.attachments - it.remainingAttachments} total ${it.currentPiece.attachments}")
            }
        }
        return false
    }

    fun chooseSource(forwardChannelReady: Boolean, reverseChannelReady: Boolean): Boolean {
        checking = false
        stopped = false

        if (!hasActivePeers()) return false

        if (!forwardChannelReady && !reverseChannelReady) {
            // With neither channel ready, true is returned about 80% of the time, since
            // Math.random() is in [0, 1).
            return Math.random() > 0.2
        }
        if (forwardChannelReady && reverseChannelReady) {
            return true
        }
        // Exactly one is ready here: forward-only gives true, reverse-only gives false.
        return forwardChannelReady
    }


    fun getCheckDelay(): Long {
        // No peers loaded gives 3000 ms; otherwise 670 ms plus 330 ms per peer, so 3 peers give
        // about 1660 ms and 8 give about 3310, longer than the idle delay.
        return if (loadedPeers == 0) 3000 else {
            ((0.67 + 0.33 * loadedPeers) * 1000).toLong()
        }
    }

    fun notifyPeersChanged() {
        val peers = ArrayList(peerManager.peerIds)
        // The listener is taken now too, so a notice posted just before destroy still reaches it.
        val listener = statisticsListener
        handler.post { listener?.onPeers(peers) }
    }

    fun recordUpload(bytesUploaded: Int, conns: Int) {
        if (bytesUploaded <= 0) {
            return
        }
        // Whole KB only: 3000 bytes adds 2, and 1000 bytes adds 0 yet still posts a zero notice.
        val kb = bytesUploaded / 1024
        stats.p2pUploaded += kb
        p2pUploaded.addAndGet(kb)
        handler.post {
            statisticsListener?.onP2pUploaded(kb, conns)
        }
    }

    fun recordP2pDownload(bytesDownloaded: Int, conns: Int) {
        if (bytesDownloaded <= 0) {
            return
        }
        val kb = bytesDownloaded / 1024
        p2pDownloaded.addAndGet(kb)
        stats.p2pDownloaded += kb
        handler.post {
            statisticsListener?.onP2pDownloaded(kb, conns)
        }
    }

    fun recordHttpDownload(bytesDownloaded: Int) {
        if (bytesDownloaded <= 0) {
            return
        }
        val kb = bytesDownloaded / 1024
        stats.httpDownloaded += kb
        httpDownloaded.addAndGet(kb)
        handler.post {
            statisticsListener?.onHttpDownloaded(kb)
        }
    }

    open fun addPeer(peer: DataChannel, metadata: JsonObject) {
        peerManager.add(peer.remotePeerId, peer)
        peer.msgListener = this
        notifyPeersChanged()
        Logger.i("add peer ${peer.remotePeerId}, now has ${peerCount} peers")

        // GET_PEERS goes only to a non-mobile peer with initiator set, while the count, this peer
        // included, is at most 5 and its requestRounds exceeds 1.
        if (!peer.mobileNet && peer.initiator) {
            // get more peers from tracker
            if (peerCount <= 5 && peer.requestRounds > 1) {
                peer.sendJson(
                    mapOf("event" to "GET_PEERS")
                )
            }
        }

    }

    open fun removePeer(peer: DataChannel) {
        // The subclass drops the peer's segment before the peer leaves the registry and the list
        // is republished.
        removeSegment(peer.remotePeerId)
        peerManager.remove(peer.remotePeerId)
        notifyPeersChanged()
    }

    override fun onDataChannelPieceAck(
        peer: DataChannel,
        segId: String,
        sn: Long,
        level: Int,
        size: Int,
        conns: Int
    ) {
        if (size > 0) {
            this.recordUpload(size, conns)
            Logger.i("Uploaded seg $segId size $size to ${peer.remotePeerId}")
        }
    }

    override fun onDataChannelPieceAbort(
        peer: DataChannel,
        sn: Long,
        segId: String,
        level: Int,
        reason: String?
    ) {
        Logger.w("peer ${peer.remotePeerId} download aborted, reason $reason")
        // Neither this nor the disconnect callback takes the peer out of the registry; removePeer
        // does that.
        removeSegment(peer.remotePeerId)
    }

    override fun onDataChannelDisconnect(peer: DataChannel) {
        removeSegment(peer.remotePeerId)
    }

    fun notifySynthesizer(
        peer: DataChannel,
        synId: String,
        segId: String?,
        sn: Long,
        level: Int,
        state: SegmentState
    ) {
        val synthesizer = synthesizers.getDestroyer(synId) as Synthesizer? ?: return
        // The mismatch check below applies only when both ids are known; a null on either side
        // lets the request proceed.
        val synDestSegId = synthesizer.segId

        // double-check of segment ID
        if (segId != null && synDestSegId != null && segId != synDestSegId) {
            Logger.w("notifySynthesizer segId $segId not match $synDestSegId")
            return
        }

        if (synthesizer.hasBothChannels()) {
            return
        }

        // Proceeds only if no range request was made and, when timeoutAt is set, at least 400 ms
        // remain: timeoutAt of now+350 is ignored, now+500 goes on, and 0 skips the time test.
        val almostDeadline =
            if (!synthesizer.rangeRequested && synthesizer.timeoutAt > 0 && ((synthesizer.timeoutAt - System.currentTimeMillis() < 400))) {
                true
            } else synthesizer.rangeRequested

        if (almostDeadline) {
            Logger.i("almost deadline, ignored")
            return
        }

        // With no channel yet, reverse is tried first but only once a forward offset exists;
        // otherwise forward is taken while reverseOffset is below the piece's attachment count.
        if (synthesizer.hasNoChannel()) {
            if (synthesizer.hasForwardOffset() &&
                (state == SegmentState.PARTIAL_REVERSE || state == SegmentState.COMPLETE)
            ) {
                synthesizer.setReverseChannel(peer)
                // The last argument is true for reverse requests and false for forward ones.
                peer.sendRequest(segId, sn, level, true, true)

            } else if ((synthesizer.reverseOffset < synthesizer.pieceMessage.attachments) && (state == SegmentState.PARTIAL_FORWARD || state == SegmentState.COMPLETE)
            ) {
                synthesizer.setForwardChannel(peer)
                peer.sendRequest(segId, sn, level, true, false)
            }
        } else if (!synthesizer.hasForwardChannel() && (state == SegmentState.PARTIAL_FORWARD || state == SegmentState.COMPLETE)) {
            // With one direction already held, a missing forward side is filled before a missing
            // reverse side; a peer whose state covers neither missing side is ignored.
            synthesizer.setForwardChannel(peer)
            peer.sendRequest(segId, sn, level, true, false)
        } else if (!synthesizer.hasReverseChannel() && (state == SegmentState.PARTIAL_REVERSE || state == SegmentState.COMPLETE)) {
            synthesizer.setReverseChannel(peer)
            peer.sendRequest(segId, sn, level, true, true)
        }
    }


}
