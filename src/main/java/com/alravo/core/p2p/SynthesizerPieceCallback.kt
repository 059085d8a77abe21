/*
 * Feeds piece data from one data channel into a synthesizer, acting as the function that takes the
 * buffer, the data sequence number and the piece message. Feeding happens only while bufArr is
 * non-empty, the message's sn and level match, and the synthesizer is not destroyed.
 */
package com.alravo.core.p2p

import com.orhanobut.logger.Logger
import com.alravo.core.utils.StreamCloser
import java.nio.ByteBuffer

class SynthesizerPieceCallback(
    private val synthesizer: Synthesizer,
    private val peer: DataChannel
) : (ByteBuffer, Int, DataChannelPieceMsg) -> Unit {
    override fun invoke(data: ByteBuffer, dataSn: Int, pieceMsg: DataChannelPieceMsg) {
        // With an empty bufArr, the channel is detached rather than fed.
        if (synthesizer.bufArr.isEmpty()) {
            Logger.e("bufArr is empty when receivePieceData sn " + synthesizer.sn + " pieceMsg.SN " + pieceMsg.sn)
            synthesizer.detachChannel(peer)
        } else {
            // A mismatched sn or level is only logged, and the channel stays attached.
            if (pieceMsg.sn == synthesizer.sn && pieceMsg.level == synthesizer.level) {
                val channel = peer
                if (!synthesizer.destroyed) {
                    try {
                        if (synthesizer.receivePieceData(
                                pieceMsg.reverse,
                                dataSn,
                                data,
                                true
                            )
                        ) {
                            // After an accepted piece, when no remainder is awaited, no range was
                            // requested and a timeout is set, a slow load cancels the timeout and
                            // runs a load check that is not marked as a timeout.
                            if (!synthesizer.waitingRemain && !synthesizer.rangeRequested) {
                                if (synthesizer.timeoutAt > 0) {
                                    if (synthesizer.isSlowLoad) {
                                        Logger.w("should switch to http")
                                        synthesizer.timeoutTask?.cancel()
                                        synthesizer.onLoadCheck(
                                            isTimeout = false,
                                            isChannelClose = false
                                        )
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while feeding detaches this channel.
                        Logger.e(StreamCloser.getStackTraceString(e))
                        synthesizer.detachChannel(channel)
                    }
                }
            } else {
                Logger.e("pieceDataCallback ${pieceMsg.level}-${pieceMsg.sn} not match ${synthesizer.level}-${synthesizer.sn} dataSn $dataSn")
            }
        }
    }
}
