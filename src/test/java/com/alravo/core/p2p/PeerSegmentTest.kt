/*
 * Drives real DataChannels and schedulers between in-process peers, with segments served by a
 * loopback HTTP server. Each Side relays its channel's signals to the opposite channel through a
 * future, so connect can build both channels before either has a target. connect then waits for
 * METADATA on both sides before a test sends anything. schedulerB and the single Output are
 * fields, so every synthesizer reports to one queue, which the tests poll for a SegmentBase,
 * "error" or "abort". Timeouts on polls and on waitFor keep a failing test from hanging.
 */
package com.alravo.core.p2p

import android.os.Looper
import com.alravo.core.segment.HlsSegment
import com.alravo.core.segment.SegmentBase
import com.alravo.core.tracking.PeerInfo
import com.alravo.core.tracking.StreamingType
import com.alravo.sdk.AlraVo
import com.galvilor.libdc.IceServerType
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Two peers of one JVM, over the libdc stand-in, as the engine's caller joins them: signals
 * relayed between their DataChannels, METADATA, then a segment from A's cache to B's synthesizer.
 */
@RunWith(RobolectricTestRunner::class)
class PeerSegmentTest {
    /**
     * Holds 200000 bytes of (i*7) mod 253, so the values cycle through 0..252 and a slice put in
     * the wrong place changes the content; for example, byte 37 is 259 mod 253 = 6.
     */
    private val data = ByteArray(200000) { (it * 7 % 253).toByte() }
    /**
     * getInstance returns a nullable value, so the !! fails construction of the test class if the
     * SDK has no instance.
     */
    private val config = AlraVo.getInstance()!!.config
    /**
     * Port 0 lets the OS pick a free port, which url reads back. JUnit builds one instance per
     * test, so each test gets its own server.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Serves data from the start of the Range header: "bytes=1000-" gives a 206 with 199000
        // bytes, and no header gives a 200 with all 200000; the end of the range is ignored.
        createContext("/live/seg-9.ts") { ex ->
            val from = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toInt() ?: 0
            ex.sendResponseHeaders(if (from > 0) 206 else 200, (data.size - from).toLong())
            // use closes the body, which ends the exchange.
            ex.responseBody.use { it.write(data, from, data.size - from) }
        }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}/live/seg-9.ts"

    /**
     * Stops at once, freeing the port after each test.
     */
    @After
    fun stop() = server.stop(0)

    /** Relays signals to the other side, sends METADATA once open, adds the peer on METADATA. */
    private inner class Side(val scheduler: P2pScheduler) : DataChannelListener {
        // Completed only after both channels exist; get blocks any early signal until then.
        val other = CompletableFuture<DataChannel>()
        val metadata = CountDownLatch(1)
        // Each signal goes straight into the opposite channel, with no signalling server in
        // between.
        override fun onDataChannelSignal(peer: DataChannel, signal: JsonObject) = other.get().receiveSignal(signal)
        override fun onDataChannelOpen(peer: DataChannel) {
            peer.sendMetadata("live", true, 0, false)
        }
        override fun onDataChannelMetaData(peer: DataChannel, metadata: JsonObject) {
            // The peer must be in the scheduler before any REQUEST arrives, which connect ensures
            // by waiting on this latch.
            scheduler.addPeer(peer, metadata)
            this.metadata.countDown()
        }
        val closed = CountDownLatch(1)
        // Only the CLOSE check in protocolMessagesReachTheOtherSide waits on this latch.
        override fun onDataChannelClose(peer: DataChannel, fatal: Boolean) = closed.countDown()
        // None of the remaining events is checked by these tests.
        override fun onDataChannelFail(peer: DataChannel, beforeEstablished: Boolean) {}
        override fun onDataChannelTimeout(peer: DataChannel) {}
        override fun onDataChannelPeers(peer: DataChannel, peers: List<PeerInfo>) {}
        override fun onDataChannelGetPeers(peer: DataChannel) {}
        override fun onDataChannelPeerSignal(peer: DataChannel, action: String, toPeerId: String, fromPeerId: String, data: JsonObject?, reason: String?, fatal: Boolean) {}
    }

    private class Output : SynthesizerListener {
        /**
         * The queue is unbounded and thread-safe, so callbacks on any thread can add to it while a
         * test polls with a timeout.
         */
        val results = LinkedBlockingQueue<Any>()
        override fun onSynthesizerOutput(segment: SegmentBase, info: SynthesizerInfo) { results.add(segment) }
        /**
         * Errors and aborts become marker strings, so a test can tell them apart from a finished
         * segment by their type.
         */
        override fun onSynthesizerError(pieceMsg: DataChannelPieceMsg, segment: SegmentBase?) { results.add("error") }
        override fun onSynthesizerAbort(pieceMsg: DataChannelPieceMsg) { results.add("abort") }
    }

    /** Connects two peers' schedulers through a DataChannel each; returns (local, remote) channels. */
    private var remoteSide: Side? = null

    /**
     * Builds one channel per side with the ids swapped, passing true as the local channel's third
     * argument and false as the remote one's, then completes both futures; the pair is the A-to-B
     * channel followed by the B-to-A channel. remoteSide keeps only the latest remote Side, so a
     * second connect overwrites it.
     */
    private fun connect(local: P2pScheduler, localId: String, remote: P2pScheduler, remoteId: String): Pair<DataChannel, DataChannel> {
        val localSide = Side(local)
        val remoteSide = Side(remote).also { this.remoteSide = it }
        val toRemote = DataChannel(localId, remoteId, true, config, localSide, false, "live", null, null)
        val toLocal = DataChannel(remoteId, localId, false, config, remoteSide, false, "live", null, null)
        localSide.other.complete(toLocal)
        remoteSide.other.complete(toRemote)
        // Each side gets ten seconds, and both latches must fall; otherwise METADATA was never
        // exchanged and the test fails here rather than later.
        assertTrue(localSide.metadata.await(10, TimeUnit.SECONDS) && remoteSide.metadata.await(10, TimeUnit.SECONDS))
        return toRemote to toLocal
    }

    private fun cache(scheduler: P2pScheduler): SegmentBase {
        // An HLS segment with sequence 9 and an empty id comes back with an id derived from the
        // url. Its buffer is set to data and stored, so a REQUEST for that id finds it.
        val cached = scheduler.prepareSegment(HlsSegment(9, "", 0, url))!!
        cached.buffer = data
        scheduler.segmentManager.put(cached)
        return cached
    }

    /**
     * This is the downloading peer in every test, and the synthesizer helper registers into it.
     */
    private val schedulerB = createScheduler(StreamingType.HLS, config, null, true)
    private val output = Output()

    /** B's synthesizer of the segment, registered in B's scheduler. */
    private fun synthesizer(segId: String, headers: MutableMap<String, String>? = HashMap()) =
        Synthesizer(schedulerB.speedTracker, config, 9, 0, segId, true, output, SynthesizerExtra(
            HlsSegment(9, segId, 0, url).apply { this.headers = headers }, 300
        )).also { schedulerB.synthesizers.putDestroyer(segId, it) }

    /** What a stream listener is handed, in order. */
    private class Recorder(override val peerId: String) : StreamListener {
        /**
         * Records buffers exactly as they are handed over, in order, so a test can compare them
         * with the expected list of slices.
         */
        val slices = ArrayList<ByteBuffer>()
        var finished = false
        override fun onInitialBufferArray(buffers: List<ByteBuffer>) { slices.addAll(buffers) }
        /**
         * finished keeps the flag of the most recent onData call.
         */
        override fun onData(buffer: ByteBuffer, finished: Boolean) { slices.add(buffer); this.finished = finished }
        override fun onAbort(reason: String) {}
    }

    @Test
    fun segmentComesWholeFromThePeersCache() {
        val schedulerA = createScheduler(StreamingType.HLS, config, null, true)
        // a is A's channel to B, and b is B's channel to A.
        val (a, b) = connect(schedulerA, "A", schedulerB, "B")
        // A takes a moment before it uploads, so the REQUEST came well before the upload.
        a.msgListener = object : DataChannelMsgListener by schedulerA {
            // Everything else is delegated to schedulerA; only REQUEST waits 20 ms before A's
            // handler runs.
            override fun onDataChannelRequest(peer: DataChannel, segId: String?, sn: Long, level: Int, urgent: Boolean, reverse: Boolean) {
                Thread.sleep(20)
                schedulerA.onDataChannelRequest(peer, segId, sn, level, urgent, reverse)
            }
        }
        val cached = cache(schedulerA)
        // Because the id drops the scheme, the synthesizer and the request must use cached.segId
        // rather than url.
        assertEquals("127.0.0.1:${server.address.port}/live/seg-9.ts", cached.segId)
        val synthesizer = synthesizer(cached.segId)
        // B sends its request over b, and the synthesizer reads the reply from that same channel.
        synthesizer.setForwardChannel(b)
        b.sendRequest(cached.segId, 9, 0, true, false)
        // The buffer must match all 200000 bytes in order.
        assertArrayEquals(data, (output.results.poll(10, TimeUnit.SECONDS) as SegmentBase).buffer)
        // B acknowledged the piece, so A counted the upload (in KB).
        repeat(500) { if (schedulerA.stats.p2pUploaded > 0) return@repeat; Thread.sleep(10) }
        // Upload is counted in whole KB after B's acknowledgement: 200000 / 1024 = 195. The loop
        // above polls every 10 ms for about 5 s.
        assertEquals(data.size / 1024, schedulerA.stats.p2pUploaded)
        assertTrue(a.isAvailable() && a.ackRate >= 0)
    }

    @Test
    fun segmentFillsFromAForwardAndAReversePeer() {
        val schedulerA = createScheduler(StreamingType.HLS, config, null, true)
        val schedulerC = createScheduler(StreamingType.HLS, config, null, true)
        // B connects to A and then to C; fromA and fromC are B's channels to each of them.
        val (_, fromA) = connect(schedulerA, "A", schedulerB, "B")
        val (_, fromC) = connect(schedulerC, "C", schedulerB, "B")
        val segId = cache(schedulerA).segId
        // C caches the same url, so its segment has the same id as A's.
        cache(schedulerC)
        val synthesizer = synthesizer(segId)
        synthesizer.setForwardChannel(fromA)
        synthesizer.setReverseChannel(fromC)
        fromA.sendRequest(segId, 9, 0, true, false)
        // The last argument, reverse, is true here, so C sends from the back while A sends from
        // the front.
        fromC.sendRequest(segId, 9, 0, true, true)
        assertArrayEquals(data, (output.results.poll(10, TimeUnit.SECONDS) as SegmentBase).buffer)
        // Nothing else may arrive within 500 ms: neither a second output nor an error, even though
        // both peers sent data.
        assertTrue(output.results.poll(500, TimeUnit.MILLISECONDS) == null)
    }

    @Test
    fun rangeRequestFinishesASegmentThePeerStoppedSending() {
        val schedulerA = createScheduler(StreamingType.HLS, config, null, true)
        val (a, b) = connect(schedulerA, "A", schedulerB, "B")
        val segId = cache(schedulerA).segId
        // A sends the PIECE header and its first chunk, then nothing more.
        a.msgListener = object : DataChannelMsgListener by schedulerA {
            override fun onDataChannelRequest(peer: DataChannel, segId: String?, sn: Long, level: Int, urgent: Boolean, reverse: Boolean) {
                schedulerA.onDataChannelRequest(peer, segId, sn, level, urgent, reverse)
                // Runs after A's handler has queued the piece and drops whatever is still queued,
                // so B receives only part of it.
                peer.sendBuffers.clear()
            }
        }
        // The segment was requested with no header map.
        val synthesizer = synthesizer(segId, headers = null)
        synthesizer.setForwardChannel(b)
        b.sendRequest(segId, 9, 0, true, false)
        // After 300 ms without progress, the rest must come over HTTP: the server answers a Range
        // from the first missing byte with 206, and the joined buffer must still match.
        synthesizer.scheduleTimeout(300)
        assertArrayEquals(data, (output.results.poll(10, TimeUnit.SECONDS) as SegmentBase).buffer)
    }

    /**
     * Polls every 10 ms and returns as soon as the condition holds; after about 5 s it fails the
     * test.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) { if (condition()) return; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    @Test
    fun protocolMessagesReachTheOtherSide() {
        val dash = createScheduler(StreamingType.DASH, config, null, false)
        // A DASH scheduler keeps the id it is given, so "d-1" stays "d-1", unlike HLS, whose id
        // comes from the url.
        assertTrue(dash is com.alravo.core.dash.DashScheduler)
        assertEquals("d-1", dash.prepareSegment(SegmentBase(1, "d-1", 0, url))!!.segId)
        val schedulerA = createScheduler(StreamingType.HLS, config, null, true)
        val (a, b) = connect(schedulerA, "A", schedulerB, "B")
        // HAVE and LOST keep B's view of A's segments.
        a.sendHave(9, "seg-9", 0, false, true)
        // Delivery is asynchronous, so each change to b's segmentSet is awaited by polling.
        waitFor { b.segmentSet.contains("seg-9") }
        a.sendLost(9, "seg-9", 0)
        waitFor { !b.segmentSet.contains("seg-9") }
        // A request for a segment A does not have ends in PIECE_NOT_FOUND, which frees B's channel.
        val synthesizer = synthesizer("seg-10")
        synthesizer.setForwardChannel(b)
        b.sendRequest("seg-10", 10, 0, true, false)
        // Both must clear: the synthesizer drops its forward channel and b stops downloading.
        waitFor { !synthesizer.hasForwardChannel() && !b.downloading }
        // Two channels of one weight compare equal, either way round.
        a.weight = 0
        b.weight = 0
        assertEquals(listOf(0, 0), listOf(a.compareTo(b), b.compareTo(a)))
        // A relay server given by url, port and credentials is a TURN server.
        val relay = PeerChannel("relay", false, null, arrayListOf(IceServerConfig("turn.test", port = 3478, username = "u", password = "p")))
        assertEquals(IceServerType.TURN, relay.configuration.iceServers[0].type)
        // CHOKE, then CLOSE.
        a.sendJson(mapOf("event" to "CHOKE"))
        waitFor { b.choked && !b.isAvailable() }
        a.sendJson(mapOf("event" to "CLOSE", "fatal" to true))
        // Waits on the remote Side of this connect, which is B's, because CLOSE travels from A to
        // B.
        assertTrue(remoteSide!!.closed.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun streamListenersGetEverySliceOnceWhereTheTwoDirectionsMeet() {
        val schedulerA = createScheduler(StreamingType.HLS, config, null, true)
        val (a, b) = connect(schedulerA, "A", schedulerB, "B")
        // Makes four slices of 64000, 64000, 64000 and 8000 bytes; minOf clips the last one at
        // 200000.
        val slices = (0 until 4).map { ByteBuffer.wrap(data.copyOfRange(it * 64000, minOf(data.size, (it + 1) * 64000))) }
        val synthesizer = synthesizer("seg-m")
        // A listener added before the first PIECE message hears every slice.
        val early = Recorder("early")
        // The first argument is the direction: false is forward and true is reverse, as
        // lateReverse below shows.
        synthesizer.addStreamListener(false, early)
        synthesizer.setForwardChannel(b)
        // Detaching a channel that is not attached keeps the forward one.
        synthesizer.detachChannel(a)
        assertTrue(synthesizer.hasForwardChannel())
        // Announces the piece with the full size and 4, matching the four slices that follow.
        synthesizer.onPiece(b, DataChannelPieceMsg(9, "seg-m", 0, data.size, 4, false))
        // Slice numbers start at 1: forward data brings 1 and 2, reverse data brings 4 and then 3,
        // and the two directions meet between 2 and 3.
        synthesizer.receivePieceData(false, 1, slices[0], true)
        synthesizer.receivePieceData(false, 2, slices[1], true)
        synthesizer.receivePieceData(true, 4, slices[3], false)
        synthesizer.receivePieceData(true, 3, slices[2], false)
        assertArrayEquals(data, (output.results.poll(10, TimeUnit.SECONDS) as SegmentBase).buffer)
        // The early forward listener gets all four slices in index order, including the two that
        // came in by reverse, and then the finished flag.
        assertEquals(slices, early.slices)
        assertTrue(early.finished)
        // Listeners added afterwards get each slice once, in their direction's order.
        val late = Recorder("late").also { synthesizer.addStreamListener(false, it) }
        val lateReverse = Recorder("late-reverse").also { synthesizer.addStreamListener(true, it) }
        assertEquals(slices, late.slices)
        // A reverse listener replays the slices from the last one back to the first.
        assertEquals(slices.reversed(), lateReverse.slices)

        // A PIECE message of another size is an error, and no slice completes the piece after it.
        val mismatched = synthesizer("seg-n")
        mismatched.setForwardChannel(b)
        val piece = DataChannelPieceMsg(9, "seg-n", 0, data.size, 4, false)
        mismatched.onPiece(b, piece)
        // The same segment announced with a different size and count produces exactly one "error".
        mismatched.onPiece(b, DataChannelPieceMsg(9, "seg-n", 0, 100000, 2, false))
        assertEquals("error", output.results.poll(5, TimeUnit.SECONDS))
        // Feeding every slice of the first announcement through b's callback must not complete the
        // piece: nothing reaches output within 300 ms.
        slices.forEachIndexed { i, slice -> b.pieceCallback?.invoke(slice, i + 1, piece) }
        assertNull(output.results.poll(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun destroyingOneSchedulerKeepsTheOthersTimersAndStillTellsItsListener() {
        // Records every onPeers call, so the test can count the calls and check their lists.
        val told = ArrayList<List<String>>()
        val scheduler = createScheduler(StreamingType.HLS, config, object : P2pStatisticsListener {
            override fun onPeers(peers: List<String>) { told.add(peers) }
            override fun onP2pUploaded(kb: Int, conns: Int) {}
            override fun onP2pDownloaded(kb: Int, conns: Int) {}
            override fun onHttpDownloaded(kb: Int) {}
        }, true)
        // Destroy reports an empty peer list once, and the report is delivered through the main
        // looper.
        scheduler.destroy()
        val looper = shadowOf(Looper.getMainLooper())
        // Runs every task that is due now on the paused main looper, which delivers the listener
        // call.
        looper.idle()
        assertEquals(listOf(emptyList<String>()), told)
        // schedulerB's 40 s peer check is still due.
        assertTrue(looper.nextScheduledTaskTime > Duration.ZERO)
    }
}
