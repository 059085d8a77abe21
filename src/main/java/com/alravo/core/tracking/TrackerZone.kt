/*
 * Its one zone, USA, is also the default in P2pConfig.Builder.
 */
package com.alravo.core.tracking

/**
 * Region of the tracker the engine reports to.
 */
enum class TrackerZone {
    USA
}
