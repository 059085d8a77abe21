/*
 * Reuses all of HlsScheduler's peer handling for DASH streams. It changes only the reported
 * streaming type and skips the id generator, so DASH segments are exchanged under the ids they
 * were created with.
 */
package com.alravo.core.dash

import com.alravo.core.hls.HlsScheduler
import com.alravo.core.p2p.P2pConfig
import com.alravo.core.p2p.P2pStatisticsListener
import com.alravo.core.segment.SegmentBase
import com.alravo.core.tracking.StreamingType

/**
 * Schedules the peers of a DASH stream as HlsScheduler does; a DASH segment keeps the id it has.
 */
class DashScheduler(
    config: P2pConfig,
    listener: P2pStatisticsListener?,
    isLive: Boolean
) : HlsScheduler(config, listener, isLive) {

    override fun getStreamingType() = StreamingType.DASH

    override fun prepareSegment(segment: SegmentBase): SegmentBase? = segment
}
