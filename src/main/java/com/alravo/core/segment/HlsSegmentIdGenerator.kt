/*
 * HlsScheduler calls it with the url folder, the sn, the url and the Range value.
 */
package com.alravo.core.segment

/**
 * Gives an HLS segment the id under which peers exchange it.
 */
interface HlsSegmentIdGenerator {
    fun onSegmentId(streamId: String, sn: Long, segmentUrl: String, range: String?): String
}
