/*
 * Keeps one volatile speed that any thread can write; expectedSpeed reads the same field back.
 */
package com.alravo.core.p2p

/**
 * Shared download speed, in bytes per ms, of the HTTP and peer loads.
 */
class DownloadCoordinator {
    @Volatile
    var speed: Int = 0

    /**
     * The speed a load is expected to reach; 0 while nothing was measured.
     */
    val expectedSpeed: Int
        get() = speed
}
