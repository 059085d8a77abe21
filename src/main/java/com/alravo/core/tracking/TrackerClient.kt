/*
 * Holds two process-wide volatile values: the level, which starts at 0, and the cache folder,
 * which stays null until set.
 */
package com.alravo.core.tracking

import java.io.File

/**
 * What the tracker client shares with the schedulers: the playing level and the cache folder.
 */
object TrackerClient {
    @Volatile
    @JvmStatic
    var level = 0

    /** Folder of the segment disk cache; set by AlraVo.init. */
    @Volatile
    @JvmStatic
    var cacheDir: File? = null
}
