/*
 * An immutable value describing one piece message, with toString printing every field for logs.
 */
package com.alravo.core.p2p

data class DataChannelPieceMsg(
    val sn: Long,
    val segId: String,
    val level: Int,
    val dataSize: Int,
    val attachments: Int,
    val reverse: Boolean,
) {
    override fun toString(): String {
        return "DataChannelPieceMsg(SN=$sn, segId=$segId, level=$level, dataSize=$dataSize, attachments=$attachments, reverse=$reverse)"
    }
}
