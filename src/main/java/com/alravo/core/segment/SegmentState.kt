/*
 * Built in HlsScheduler from a have notice's complete and reverse flags.
 */
package com.alravo.core.segment

/**
 * What a peer holds of a segment: its start, its end, or all of it.
 */
enum class SegmentState {
    PARTIAL_FORWARD, PARTIAL_REVERSE, COMPLETE
}
