/*
 * Receives a synthesizer's outcomes: an error, an abort, or an output segment with its info.
 */
package com.alravo.core.p2p

import com.alravo.core.segment.SegmentBase

interface SynthesizerListener {
    fun onSynthesizerError(pieceMsg: DataChannelPieceMsg, segment: SegmentBase?)
    fun onSynthesizerAbort(pieceMsg: DataChannelPieceMsg)
    fun onSynthesizerOutput(segment: SegmentBase, info: SynthesizerInfo)
}
