/*
 * Identifies an upload by segment id, sn and level; canceled is volatile so other threads see
 * changes.
 */
package com.alravo.core.p2p

data class UploadInterrupter(
    val currentSegId: String?,
    val sn: Long,
    val level: Int,
    @Volatile var canceled: Boolean
)
