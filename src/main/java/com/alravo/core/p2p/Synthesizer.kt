/*
 * Assembles one piece from numbered 64000-byte slices sent by up to two peer data channels: one
 * fills bufArr from the first slice upward, the other from the last slice downward, and the joined
 * bytes go to a SynthesizerListener once the two fronts meet. onPiece must accept a piece message
 * before any slice can be stored, because it sizes bufArr. receivePieceData then stores each
 * slice, moves forwardOffset or reverseOffset, and streams the slice to stream listeners through
 * dispatchBuffer. A Timer drives onLoadCheck, which may wait longer, fetch the missing middle
 * bytes over HTTP with a Range header, or report abort or error. destroy stops peer downloads, the
 * timer and the listeners.
 */
package com.alravo.core.p2p

import com.orhanobut.logger.Logger
import com.alravo.core.segment.ProgressInputStream
import com.alravo.core.segment.SegmentBase
import com.alravo.core.segment.SegmentHttpLoader
import com.alravo.core.utils.StreamCloser
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

/**
 * sn and level, with the optional segId, identify the piece. rangeSupported decides whether
 * onLoadCheck may fall back to an HTTP range request. opts, when given, supplies the segment and
 * the load timeout.
 */
class Synthesizer(
    val coordinator: DownloadCoordinator,
    private val config: P2pConfig,
    val sn: Long,
    val level: Int,
    segId: String?,
    private val rangeSupported: Boolean,
    @Volatile private var synthesizerListener: SynthesizerListener,
    opts: SynthesizerExtra?
) : Destroyer, StreamListenerAdder {
    /**
     * Set when a timeout run decides to wait for the remaining slices instead of acting at once.
     */
    var waitingRemain = false
    /**
     * Checked by onPiece, onLoadCheck and the HTTP error handler, so that work arriving after
     * destroy is ignored.
     */
    @Volatile var destroyed = false
    /**
     * Set once the HTTP range fallback starts. This makes isStarted true and keeps onLoadCheck
     * from issuing a second request.
     */
    var rangeRequested = false
    /**
     * Stays empty until the first accepted piece message, then holds one slot per slice. Slot i
     * holds the slice with dataSn i + 1.
     */
    @Volatile var bufArr: Array<ByteBuffer?> = arrayOf()
    private val forwardListeners: MutableList<StreamListener> = CopyOnWriteArrayList()
    private val reverseListeners: MutableList<StreamListener> = CopyOnWriteArrayList()
    /**
     * Slices already dispatched in each direction, kept so that late listeners in
     * addStreamListener get them as their initial array.
     */
    private val forwardBuffers: MutableList<ByteBuffer> = CopyOnWriteArrayList()
    private val reverseBuffers: MutableList<ByteBuffer> = CopyOnWriteArrayList()
    private var forwardChannel: DataChannel? = null
    private var reverseChannel: DataChannel? = null
    /**
     * The most recently scheduled timeout task. It is cancelled when the piece completes or the
     * synthesizer is destroyed.
     */
    var timeoutTask: TimerTask? = null
    /**
     * One timer per synthesizer; its single thread runs every LoadTimeoutTask, and destroy cancels
     * it.
     */
    private val timer = Timer()
    /**
     * Set when the first channel is attached. It is the base for the speed reported on completion
     * and for the wait rules in shouldWaitRemain.
     */
    private var startTime: Long = 0
    /**
     * Zero until onPiece accepts the first piece message. A nonzero value tells onLoadCheck that
     * the piece's size is known.
     */
    private var firstPieceTime: Long = 0
    /**
     * Deadline computed by scheduleTimeout; isSlowLoad measures the time left against it.
     */
    var timeoutAt: Long = 0
    /**
     * Milliseconds; 2000 unless opts.httpLoadTime overrides it.
     */
    private var loadTimeout: Long = 2000
    /**
     * Makes cancelDownloads run only once for the lifetime of this synthesizer.
     */
    @Volatile private var cancelled = false
    /**
     * Carries the constructor's identity until onPiece replaces it with the first accepted
     * message, whose dataSize and attachments the rest of the class relies on.
     */
    var pieceMessage = DataChannelPieceMsg(sn, segId ?: "", level, 0, 0, false)
    private var segment: SegmentBase? = null
    /**
     * Byte counts split by the forwardFlag of each delivery, not by direction, and reported in
     * SynthesizerInfo.
     */
    @Volatile private var forwardBytes: Int = 0
    @Volatile private var reverseBytes: Int = 0
    /**
     * Index of the last slice filled from the front; -1 means none yet.
     */
    @Volatile private var forwardOffset = -1
    /**
     * Index of the last slice filled from the back. It is 10000 until the slice count is known,
     * then attachments, one past the last index.
     */
    @Volatile var reverseOffset = 10000

    init {
        opts?.let { applyOptions(it) }
    }

    private fun applyOptions(opts: SynthesizerExtra) {
        segment = opts.segment
        loadTimeout = opts.httpLoadTime
    }

    /**
     * True once either side has stored a slice. With the initial offsets, -1 and 10000 against
     * zero attachments, it is false.
     */
    val hasPendingData: Boolean
        get() = hasForwardOffset() || reverseOffset < pieceMessage.attachments

    /**
     * Maps the empty segId carried by pieceMessage to null.
     */
    val segId: String?
        get() = if (pieceMessage.segId == "") null else pieceMessage.segId

    override fun addStreamListener(reverse: Boolean, listener: StreamListener) {
        val listeners = if (reverse) reverseListeners else forwardListeners
        val buffers = ArrayList<ByteBuffer>()
        // The copy and the registration share dispatchBuffer's lock, so no slice falls between them.
        synchronized(listeners) {
            (if (reverse) reverseBuffers else forwardBuffers).forEach {
                buffers.add(it.duplicate())
            }
            // A listener is registered while slices are still missing, or before the first piece
            // message has told their count. Otherwise the initial array already holds every slice
            // and no further callbacks follow. Duplicates let each listener read without moving the
            // stored buffers' positions.
            if (bufArr.isEmpty() || buffers.size < pieceMessage.attachments) {
                listeners.add(listener)
            }
            listener.onInitialBufferArray(buffers)
        }
    }

    fun hasForwardOffset(): Boolean {
        return forwardOffset >= 0
    }

    /**
     * Holds the same lock as the storing block in receivePieceData, so destroy cannot interleave
     * with assembly. cancelDownloads runs first because it needs the channels to send its cancel
     * messages; both offsets then return to their starting values.
     */
    @Synchronized
    override fun destroy() {
        Logger.i("destroy syn $level-$sn")
        cancelDownloads()
        destroyed = true
        timeoutTask?.cancel()
        timer.cancel()
        forwardChannel?.pieceCallback = null
        forwardChannel = null
        forwardOffset = -1
        reverseChannel?.pieceCallback = null
        reverseChannel = null
        reverseOffset = 10000
        abortListeners()
        forwardBuffers.clear()
        reverseBuffers.clear()
    }

    fun hasForwardChannel(): Boolean {
        return forwardChannel != null
    }

    fun hasReverseChannel(): Boolean {
        return reverseChannel != null
    }

    /**
     * True once a piece message was accepted or the HTTP fallback began.
     */
    fun isStarted(): Boolean {
        return firstPieceTime > 0 || rangeRequested
    }

    fun hasNoChannel(): Boolean {
        return forwardChannel == null && reverseChannel == null
    }

    /**
     * A channel already feeding the back end is refused, since one peer cannot fill both ends.
     * Only the first attached channel sets startTime, and the peer's pieceCallback is replaced
     * with one bound to this synthesizer.
     */
    fun setForwardChannel(peer: DataChannel) {
        if (peer === reverseChannel) {
            return
        }
        forwardChannel = peer
        if (hasReverseChannel()) {
            logParallelLoading()
        }
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }
        peer.pieceCallback = SynthesizerPieceCallback(this, peer)
    }

    /**
     * Mirror of setForwardChannel for the back end.
     */
    fun setReverseChannel(peer: DataChannel) {
        if (peer === forwardChannel) {
            return
        }
        reverseChannel = peer
        if (hasForwardChannel()) {
            logParallelLoading()
        }
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }
        peer.pieceCallback = SynthesizerPieceCallback(this, peer)
    }

    /**
     * Total slices minus the unfilled gap between the offsets. For example, with 10 slices,
     * forwardOffset 2 and reverseOffset 7, the gap is 4 and the result is 6 (indexes 0..2 and
     * 7..9). With nothing loaded, -1 and 10 give 0.
     */
    val loadedCount: Int
        get() = pieceMessage.attachments - (reverseOffset - forwardOffset - 1)

    /**
     * Each forward and reverse listener gets onAbort once, and then both lists are emptied.
     */
    private fun abortListeners() {
        val allListeners = ArrayList<StreamListener>()
        allListeners.addAll(forwardListeners)
        allListeners.addAll(reverseListeners)
        synchronized(allListeners) {
            for (l in allListeners) {
                l.onAbort("aborted by synthesizer")
            }
        }
        forwardListeners.clear()
        reverseListeners.clear()
    }

    /**
     * Sum of the attached channels' current speeds; 0 when none is attached.
     */
    val totalSpeed: Int
        get() {
            var speed = 0
            for (ch in listOfNotNull(forwardChannel, reverseChannel)) {
                speed += ch.currentSpeed()
            }
            return speed
        }

    fun isOwnChannel(peer: DataChannel): Boolean {
        return peer === forwardChannel || peer === reverseChannel
    }

    private fun logParallelLoading() {
        val msg = pieceMessage
        val sn = msg.sn
        val segId = msg.segId
        val level = msg.level
        if (segId != "") {
            Logger.i("syn parallel loading $segId")
        } else {
            Logger.i("syn parallel loading $level-$sn")
        }
    }

    /**
     * Only applies when the coordinator expects a positive speed, the channels are slower than
     * that, and loadTimeout at the expected speed cannot cover the remaining bytes. For example,
     * with 384000 bytes left, speed 50, expected 100 and 1000 ms to the deadline: (100000 -
     * 384000) / 50 * 50 = -284000, which is below one slice, so the load is slow.
     */
    val isSlowLoad: Boolean
        get() {
            // Counts each loaded slice as a full 64000 bytes.
            val remainingBytes = pieceMessage.dataSize - loadedCount * 64000
            val speed = totalSpeed
            val coordinatorSpeed = coordinator.expectedSpeed
            if (coordinatorSpeed > 0 && speed < coordinatorSpeed) {
                if (coordinatorSpeed * loadTimeout < remainingBytes) {
                    val expectedTime = timeoutAt + loadTimeout - System.currentTimeMillis()
                    val currentCoordinatorSpeed = coordinator.expectedSpeed
                    val expectedRcvBytes = expectedTime * currentCoordinatorSpeed - remainingBytes
                    val expectedIncBytes = currentCoordinatorSpeed - speed
                    val expectedRcvRatio = expectedRcvBytes / expectedIncBytes
                    val reachableBytes = expectedRcvRatio * speed
                    return reachableBytes < 64000
                }
            }
            return false
        }

    fun hasBothChannels(): Boolean {
        return hasForwardChannel() && hasReverseChannel()
    }

    override fun removeStreamListener(peerId: String) {
        removeListener(peerId, forwardListeners)
        removeListener(peerId, reverseListeners)
    }

    /**
     * With more than two stream listeners, the timeout is halved. If that falls under 2000, it
     * becomes 2500 minus the time since the first piece, or 2000 before any piece. For example,
     * 3000 becomes 1500 and then 1700 when the first piece came 800 ms ago. A result of zero or
     * less schedules a 15 ms check that runs with isTimeout false, which skips the wait step.
     */
    fun scheduleTimeout(timeout: Long) {
        var timeout = timeout
        val listenerCount = forwardListeners.size + reverseListeners.size
        val now = System.currentTimeMillis()
        if (listenerCount > 2) {
            timeout /= 2
            if (timeout < 2000) {
                timeout =
                    if (firstPieceTime > 0) 2500 - (now - firstPieceTime) else 2000
            }
            Logger.i("stream listeners $listenerCount, set timeout $timeout")
        }
        if (timeout <= 0) {
            scheduleTimeoutTask(15, false)
            return
        }
        timeoutAt = now + timeout
        scheduleTimeoutTask(timeout, true)
    }

    /**
     * Never waits when no time remains, no channel is attached, or any stream listener is waiting
     * for data. Within 500 ms of the start it always waits, and within 1000 ms as well once a
     * piece is known and more than 3000 ms remain. Otherwise it waits only if the current speed
     * meets the required rate.
     */
    fun shouldWaitRemain(remainLoadTime: Long): Boolean {
        if (remainLoadTime <= 0 || hasNoChannel() || forwardListeners.size + reverseListeners.size > 0) {
            return false
        }
        val now = System.currentTimeMillis()
        val loadDuration = now - startTime
        if (loadDuration < 500 || (loadDuration < 1000 && firstPieceTime > 0 && remainLoadTime > 3000)) {
            return true
        }
        if (firstPieceTime != 0L && remainLoadTime > 0) {
            val totalSpeed = totalSpeed
            var rcvBytes = 0
            for (ch in listOfNotNull(forwardChannel, reverseChannel)) {
                rcvBytes += ch.receivedBytes
            }
            // Subtracts bytes counted by the channels, which is not the same count as the slices
            // stored in bufArr.
            val loadRemain = pieceMessage.dataSize - rcvBytes
            // Required speed is in bytes per millisecond, rounded up. For example, 320000 bytes left
            // with 2000 ms remaining needs 160, and 100 bytes left with 2000 ms needs 1.
            val required = (loadRemain + remainLoadTime - 1) / remainLoadTime
            Logger.i("syn remainLoadTime $remainLoadTime speed $totalSpeed required $required")
            // required is 0 when nothing is left, which gives no wait.
            return required > 0 && totalSpeed >= required
        }
        return false
    }

    fun hasPeer(peerId: String): Boolean {
        return forwardChannel?.remotePeerId == peerId || reverseChannel?.remotePeerId == peerId
    }

    /**
     * dataSn is one-based. Returns false for a rejected slice and also once the piece completes,
     * whether output or error follows; it returns true while slices are still missing. The range
     * and duplicate-slot checks run before the lock, and the repeated-offset check runs inside it.
     */
    fun receivePieceData(isReverse: Boolean, dataSn: Int, byteBuffer: ByteBuffer, forwardFlag: Boolean): Boolean {
        val index = dataSn - 1
        if (index < 0 || index >= bufArr.size) {
            Logger.e("receivePieceData dataSn $dataSn bufArr.size ${bufArr.size}")
            return false
        } else if (bufArr[index] != null) {
            Logger.w("syn bufArr already has $index")
            return false
        }
        synchronized(this) {
            if (isReverse) {
                if (reverseOffset == index) {
                    Logger.w("syn reverseOffset is $index already")
                    return false
                }
                reverseOffset = index
            } else {
                if (forwardOffset == index) {
                    Logger.w("syn forwardOffset is $index already")
                    return false
                }
                forwardOffset = index
            }
            bufArr[index] = byteBuffer
            dispatchBuffer(isReverse, byteBuffer, dataSn)
        }
        if (forwardFlag) {
            forwardBytes += byteBuffer.remaining()
        } else {
            reverseBytes += byteBuffer.remaining()
        }
        // The piece is complete when the fronts meet. For example, with 5 slices, forward 0..2 and
        // reverse 4 and 3, forwardOffset 2 equals reverseOffset 3 minus 1.
        if (forwardOffset != reverseOffset - 1) {
            return true
        }
        for (ch in listOfNotNull(forwardChannel, reverseChannel)) {
            ch.missCount = 0
        }
        timeoutTask?.cancel()
        // Forward listeners have only seen slices up to forwardOffset, so they are sent the slices
        // the reverse side filled, in ascending order. Reverse listeners are sent the rest in
        // descending order, and each ends with isEnd.
        if (forwardListeners.isNotEmpty()) {
            for (i in forwardOffset + 1 until bufArr.size) {
                dispatchBuffer(false, bufArr[i]!!, i + 1)
            }
            forwardListeners.clear()
        }
        if (reverseListeners.isNotEmpty()) {
            for (i in reverseOffset - 1 downTo 0) {
                dispatchBuffer(true, bufArr[i]!!, i + 1)
            }
            reverseListeners.clear()
        }
        val now = System.currentTimeMillis()
        val loadDuration = now - startTime
        var speed = 0L
        if (loadDuration > 0) {
            // dataSize divided by milliseconds since the first channel attached.
            speed = pieceMessage.dataSize / loadDuration
        }
        val sliceCount = pieceMessage.attachments
        var buffSize = 0
        if (sliceCount > 0) {
            for (i in 0..sliceCount - 1) {
                // A null slot here reports an error and ends without output.
                if (bufArr[i] == null) {
                    Logger.e("$level-$sn bufArr index $i is null")
                    synthesizerListener.onSynthesizerError(pieceMessage, segment)
                    return false
                }
                buffSize += bufArr[i]!!.remaining()
            }
        }
        val resultBuffer = ByteBuffer.allocate(buffSize)
        if (sliceCount > 0) {
            for (i in 0..sliceCount - 1) {
                val slice = bufArr[i]!!
                resultBuffer.put(slice.array(), 0, slice.remaining())
            }
        }
        // array() returns the whole backing array of length buffSize, so the check compares the
        // summed slice lengths with dataSize.
        resultBuffer.flip()
        val buf = resultBuffer.array()
        if (buf.size == pieceMessage.dataSize) {
            val outputSeg = SegmentBase(sn, pieceMessage.segId, level, segment?.urlString ?: "")
            outputSeg.buffer = buf
            synthesizerListener.onSynthesizerOutput(
                outputSeg,
                SynthesizerInfo(speed.toInt(), reverseBytes, forwardBytes)
            )
        } else {
            Logger.e(
                "$level-$sn expectedSize ${pieceMessage.dataSize} not equal to byteLength ${buf.size}" +
                    " forwardOffset $forwardOffset reverseOffset $reverseOffset"
            )
            synthesizerListener.onSynthesizerError(pieceMessage, segment)
        }
        return false
    }

    /**
     * Both peer ids joined by a colon when two different channels are attached, otherwise the
     * single id, or empty with none.
     */
    fun describePeers(): String {
        if (hasBothChannels() && forwardChannel != reverseChannel) {
            return "${forwardChannel?.remotePeerId}:${reverseChannel?.remotePeerId}"
        } else if (forwardChannel != null) {
            return forwardChannel?.remotePeerId.toString()
        } else if (reverseChannel != null) {
            return reverseChannel?.remotePeerId.toString()
        } else {
            return ""
        }
    }

    /**
     * A message with a nonpositive size, a bad slice count, or a segId that differs from the known
     * piece or segment only detaches that channel. The first valid message sizes bufArr; later
     * valid ones change nothing.
     */
    fun onPiece(peer: DataChannel, msg: DataChannelPieceMsg) {
        if (destroyed) {
            return
        }
        // More slices than pieceCountOf allows for dataSize cannot belong to this piece.
        if (msg.dataSize <= 0 || msg.attachments <= 0 || msg.attachments > pieceCountOf(msg.dataSize) ||
            (pieceMessage.segId != "" && pieceMessage.segId != msg.segId) ||
            segment != null && segment?.segId != msg.segId
        ) {
            Logger.e("onPiece segId ${msg.segId} not match ${pieceMessage.segId} dataSize ${msg.dataSize} attachments ${msg.attachments}")
            detachChannel(peer, false)
            return
        }
        if (pieceMessage.dataSize > 0 && msg.dataSize != pieceMessage.dataSize) {
            Logger.e("onPiece ${msg.level}-${msg.sn} size not match")
            synthesizerListener.onSynthesizerError(pieceMessage, segment)
            // After the error no slice may still complete the piece.
            destroy()
            return
        }
        if (bufArr.isEmpty()) {
            pieceMessage = msg
            reverseOffset = msg.attachments
            bufArr = arrayOfNulls(msg.attachments)
            firstPieceTime = System.currentTimeMillis()
        }
    }

    /**
     * Rounds up: 130000 bytes gives 2 + 1 = 3 slices.
     */
    private fun pieceCountOf(dataSize: Int): Int {
        return dataSize / 64000 + if (dataSize % 64000 > 0) 1 else 0
    }

    /**
     * With rmBuf, that side's offset returns to its starting value while the slots in bufArr keep
     * their slices. Losing the last channel runs onLoadCheck without the wait step.
     */
    fun detachChannel(peer: DataChannel, rmBuf: Boolean = false) {
        peer.pieceCallback = null
        if (peer === reverseChannel) {
            reverseChannel = null
            if (rmBuf) {
                // Back to one past the last index, or to 10000 while the slice count is unknown.
                reverseOffset = if (pieceMessage.attachments <= 0) 10000 else pieceMessage.attachments
            }
        } else if (peer === forwardChannel) {
            forwardChannel = null
            if (rmBuf) {
                forwardOffset = -1
            }
        }
        if (hasNoChannel()) {
            onLoadCheck(false, true)
        }
    }

    /**
     * Notifies the first listener with a matching peerId, then removes it under the list lock that
     * dispatchBuffer holds.
     */
    private fun removeListener(peerId: String, listeners: MutableList<StreamListener>) {
        var target: StreamListener? = null
        for (listener in listeners) {
            if (listener.peerId == peerId) {
                target = listener
                break
            }
        }
        if (target != null) {
            target.onAbort("aborted by cancel")
            synchronized(listeners) {
                for (listener in listeners) {
                    if (listener == target) {
                        Logger.i("removeStreamListener $peerId")
                        listeners.remove(listener)
                        break
                    }
                }
            }
        }
    }

    /**
     * Stores the given segment so its URL and headers can drive the range fallback, then runs the
     * check without choking a channel.
     */
    fun terminate(segment: SegmentBase) {
        Logger.w("syn terminate")
        this.segment = segment
        onLoadCheck(false, false)
    }

    /**
     * Runs on timeout, on loss of the last channel and from terminate. Without a known piece it
     * reports an error. With one, it may wait once, may choke the slowest channel, then either
     * fetches the missing bytes over HTTP or aborts listeners and reports abort or error.
     */
    fun onLoadCheck(isTimeout: Boolean = false, isChannelClose: Boolean = true) {
        if (destroyed) {
            return
        }
        val sn = pieceMessage.sn
        val level = pieceMessage.level
        val dataSize = pieceMessage.dataSize
        val attachments = pieceMessage.attachments
        if (dataSize != 0 && firstPieceTime != 0L) {
            if (isTimeout && firstPieceTime > 0) {
                Logger.w("syn $loadedCount of $attachments packets loaded")
                if (shouldWaitRemain(loadTimeout)) {
                    waitingRemain = true
                    Logger.i("syn wait for remain ${loadTimeout + 200}")
                    // The deferred task passes false as isTimeout, so that later run does not wait
                    // again.
                    scheduleTimeoutTask(loadTimeout + 200, false)
                    return
                }
            }
            if (isChannelClose) {
                val ch = listOfNotNull(forwardChannel, reverseChannel).minByOrNull { it.currentSpeed() }
                if (ch != null) {
                    Logger.w("timeout while downloading from ${ch.remotePeerId}, ${ch.currentPiece.attachments - ch.remainingAttachments} of ${ch.currentPiece.attachments} packets loaded pieceMsg ${ch.currentPiece.sn}")
                    // When a channel closed or timed out, the slowest attached channel is choked.
                    ch.maybeChoke(false)
                }
            }
            // Once a range request has started, later calls end here without doing anything.
            if (rangeSupported && segment != null && segment?.urlString != null) {
                if (!rangeRequested) {
                    // Read the byte range the segment was originally requested with, if any
                    val headers = segment?.headers ?: HashMap()
                    var startPiece = 0
                    var rangeEnd = 0
                    if (headers != null) {
                        val range = headers["Range"]
                        if (range != null) {
                            // Drops the leading "bytes=", so "bytes=1000-4999" gives startPiece
                            // 1000 and rangeEnd 4999, and "bytes=1000-" gives rangeEnd 0.
                            val bounds = range.substring(6).split(Regex("-")).toTypedArray()
                            startPiece = if (bounds[0] == "") 0 else bounds[0].toInt()
                            rangeEnd = if (bounds.size == 2 && bounds[1] != "") bounds[1].toInt() else 0
                        }
                    }
                    val receivedOffset = forwardOffset
                    val endPiece = reverseOffset
                    val limit = if (rangeEnd > 0) rangeEnd else dataSize - 1
                    val piecesTotalCount = dataSize / 64000 +
                                           if (dataSize % 64000 > 0) 1 else 0
                    // The last slice is a whole 64000 bytes when dataSize is an exact multiple.
                    val suffixPieceSize = if (dataSize % 64000 > 0) dataSize % 64000 else 64000
                    // The start skips every slice up to forwardOffset. For example, with
                    // forwardOffset 1 and no header, the start is 128000.
                    var rangeValue = if (receivedOffset >= 0) {
                        "bytes=${startPiece + (receivedOffset + 1) * 64000}-"
                    } else {
                        "bytes=$startPiece-"
                    }
                    if (endPiece >= 0 && endPiece < piecesTotalCount) {
                        // Ends just before the first slice the reverse side filled. For example,
                        // with dataSize 300000 there are 5 slices and the last is 44000 bytes;
                        // with reverseOffset 3 the end is 299999 - (44000 + 64000) = 191999, and
                        // slice 3 starts at 192000.
                        rangeValue += (limit - (suffixPieceSize + (piecesTotalCount - endPiece - 1) * 64000))
                    } else {
                        // With no reverse slices, the end stays open unless the original header
                        // had one.
                        if (rangeEnd != 0) {
                            rangeValue += limit
                        }
                    }
                    // A request for the whole body is sent without a Range header.
                    if (rangeValue != "bytes=0-") {
                        headers["Range"] = rangeValue
                    }
                    val startTime = System.currentTimeMillis()
                    // Peers are told to stop sending before the HTTP request covers the same
                    // bytes.
                    cancelDownloads()
                    Logger.i("continue download $level-$sn from ${segment?.urlString} range: $rangeValue")
                    rangeRequested = true
                    val rangeSeg = SegmentBase(sn, pieceMessage.segId, level, segment?.urlString!!)
                    val startOffset = Ref.IntRef()
                    // Slice index at which the HTTP bytes start; RemainBufferListener receives it
                    // together with the content length and the request time.
                    startOffset.element = receivedOffset + 1
                    try {
                        val response = SegmentHttpLoader.loadSegmentSync(rangeSeg, headers, config.okHttpClient)
                        val contentLength = response.contentLength()
                        // A body as long as the whole piece means the server ignored the range, so
                        // the bytes count from slice 0.
                        if (contentLength.toInt() == pieceMessage.dataSize && rangeValue != "bytes=0-") {
                            Logger.w("syn range request $sn resp whole ts, range $rangeValue")
                            startOffset.element = 0
                        }

                        // When called from LoadTimeoutTask, the request and the full read run on
                        // this synthesizer's Timer thread, so no other timeout task runs until
                        // they finish.
                        val inputStream = ProgressInputStream(response, RemainBufferListener(this, contentLength, startTime, startOffset))

                        // Closing delivers the last, shorter chunk.
                        inputStream.use { it.readBytes() }
                    } catch (e: Exception) {
                        // A failure after destroy is expected and is not reported.
                        if (!destroyed) {
                            Logger.e(StreamCloser.getStackTraceString(e))
                            synthesizerListener.onSynthesizerError(pieceMessage, rangeSeg)
                        }
                    }
                }
                return
            }
            Logger.w("syn rangeSupported $rangeSupported url ${segment?.urlString}")
            abortListeners()
            // Abort when some slices arrived, error when none did.
            if (hasPendingData) {
                synthesizerListener.onSynthesizerAbort(pieceMessage)
            } else {
                synthesizerListener.onSynthesizerError(pieceMessage, segment)
            }
            cancelDownloads()
        } else {
            Logger.w("syn load timeout $level-$sn url ${segment?.urlString}")
            synthesizerListener.onSynthesizerError(pieceMessage, segment)
        }
    }

    /**
     * Only sends PIECE_CANCEL for a known segId and for channels still downloading with more than
     * two slices left. level is included only for a nonnegative sn.
     */
    fun cancelDownloads() {
        if (cancelled) {
            return
        }
        cancelled = true
        for (ch in listOfNotNull(forwardChannel, reverseChannel)) {
            val sn = pieceMessage.sn
            val level = pieceMessage.level
            val segId = pieceMessage.segId
            if (segId != "" && ch.downloading && ch.remainingAttachments > 2) {
                Logger.i("cancel download $sn remain packets ${ch.remainingAttachments}")
                ch.lastPieceTime = 0
                val message = LinkedHashMap<String, Any>()
                message["event"] = "PIECE_CANCEL"
                message["seg_id"] = segId
                message["sn"] = sn
                if (sn >= 0) {
                    message["level"] = level
                }
                ch.sendJson(message)
            }
        }
    }

    /**
     * Nonpositive timeouts schedule nothing. If scheduling throws, for example because destroy
     * cancelled the timer, the check runs at once, and it returns early when destroyed is set.
     */
    private fun scheduleTimeoutTask(timeout: Long, firstLoad: Boolean) {
        if (timeout > 0) {
            val task = LoadTimeoutTask(this, firstLoad)
            timeoutTask = task
            try {
                timer.schedule(task, timeout)
            } catch (e: Exception) {
                Logger.e(StreamCloser.getStackTraceString(e))
                onLoadCheck(firstLoad, true)
            }
        }
    }

    /**
     * isEnd marks the final slice in the listener's direction: slice 1 for reverse and the last
     * slice for forward. The list lock is held while buffers are recorded and listeners notified,
     * so addStreamListener cannot register in between. Listeners are dropped after isEnd because
     * they have then received everything.
     */
    private fun dispatchBuffer(reverse: Boolean, byteBuffer: ByteBuffer, sn: Int) {
        val attachments = pieceMessage.attachments
        var isEnd = false
        if (reverse && sn == 1 || !reverse && sn == attachments) {
            isEnd = true
        }
        val listeners = if (reverse) reverseListeners else forwardListeners
        synchronized(listeners) {

            if (reverse) {
                reverseBuffers.add(byteBuffer)
            } else {
                forwardBuffers.add(byteBuffer)
            }
            // At the end both lists become every slice once, forward ascending and reverse
            // descending, whichever channels delivered them.
            if (isEnd) {
                val all = bufArr.filterNotNull()
                forwardBuffers.clear()
                forwardBuffers.addAll(all)
                reverseBuffers.clear()
                reverseBuffers.addAll(all.reversed())
            }
            for (listener in listeners) {
                listener.onData(byteBuffer.duplicate(), isEnd)
            }
        }
        if (isEnd) {
            listeners.clear()
        }
    }

    /**
     * firstLoad is passed to onLoadCheck as isTimeout, with isChannelClose true.
     */
    private class LoadTimeoutTask(
        private val synthesizer: Synthesizer,
        private val firstLoad: Boolean
    ) : TimerTask() {
        override fun run() {
            synthesizer.onLoadCheck(firstLoad, true)
        }
    }
}
