/*
 * Caches loaded segments in two tiers keyed by segId, each a LinkedHashMap whose first entry is
 * its oldest. Memory overflows into disk, and disk drops its oldest files until diskUsed fits
 * within diskSize.
 */
package com.alravo.core.segment

import java.io.File

/**
 * Loaded segments by id: the newest memMaxCount in memory, older ones in a disk cache of at most
 * diskSize bytes in cacheDir (none when diskSize is 0 or there is no folder).
 */
class SegmentManager(
    private val memMaxCount: Int,
    private val diskSize: Long,
    private val cacheDir: File?
) {
    private class DiskEntry(val sn: Long, val level: Int, val url: String, val file: File, val size: Long)

    private val memory = LinkedHashMap<String, SegmentBase>()
    private val disk = LinkedHashMap<String, DiskEntry>()
    private var diskUsed = 0L

    @Synchronized
    fun put(segment: SegmentBase) {
        val segId = segment.segId ?: return
        // Removing first moves a re-put segment to the newest end; a plain put would leave it in
        // its old place.
        memory.remove(segId)
        memory[segId] = segment
        while (memory.size > memMaxCount) {
            val eldest = memory.entries.iterator().next()
            memory.remove(eldest.key)
            saveToDisk(eldest.value)
        }
    }

    @Synchronized
    fun get(segId: String): SegmentBase? {
        memory[segId]?.let { return it }
        val entry = disk[segId] ?: return null
        val data = try {
            entry.file.readBytes()
        } catch (e: Exception) {
            removeFromDisk(segId)
            return null
        }
        // A disk hit is rebuilt as a new SegmentBase with empty headers and stays on disk.
        return SegmentBase(entry.sn, segId, entry.level, entry.url).also { it.buffer = data }
    }

    @Synchronized
    fun clear() {
        memory.clear()
        disk.keys.toList().forEach { removeFromDisk(it) }
    }

    private fun saveToDisk(segment: SegmentBase) {
        val data = segment.buffer ?: return
        val dir = cacheDir ?: return
        if (diskSize <= 0 || data.size > diskSize) return
        val segId = segment.segId
        // Dropping an older copy first keeps diskUsed from counting the same id twice.
        removeFromDisk(segId)
        val file = File(dir, "seg-" + Md5Hasher.md5Hex(segId))
        try {
            dir.mkdirs()
            file.writeBytes(data)
        } catch (e: Exception) {
            return
        }
        disk[segId] = DiskEntry(segment.sn, segment.level, segment.urlString, file, data.size.toLong())
        diskUsed += data.size
        // The new entry is last and no bigger than diskSize, so eviction stops before it. With 10
        // MB allowed, 9 MB used and 3 MB added, the oldest files go until 10 MB or less remain.
        while (diskUsed > diskSize) {
            removeFromDisk(disk.keys.first())
        }
    }

    private fun removeFromDisk(segId: String) {
        val entry = disk.remove(segId) ?: return
        entry.file.delete()
        diskUsed -= entry.size
    }
}
