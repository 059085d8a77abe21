/*
 * Each counter is volatile, so a write on one thread shows on others.
 */
package com.alravo.core.tracking

/**
 * Traffic since the last report to the tracker, in KB.
 */
class StatsCounter {
    @Volatile
    var p2pUploaded = 0

    @Volatile
    var p2pDownloaded = 0

    @Volatile
    var httpDownloaded = 0
}
