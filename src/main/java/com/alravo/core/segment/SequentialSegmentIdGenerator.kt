/*
 * Builds segment IDs from stream ID and sequence number only, e.g. "live-42", ignoring URL and
 * range.
 */
package com.alravo.core.segment

/**
 * sequential HlsSegmentIdGenerator， implementation is streamId +"-"+ sn
 */
class SequentialSegmentIdGenerator : HlsSegmentIdGenerator {
    override fun onSegmentId(
        streamId: String,
        sn: Long,
        segmentUrl: String,
        range: String?
    ): String {
        return "$streamId-$sn"
    }
}
