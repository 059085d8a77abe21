/*
 * Keeps a streamed segment's chunks and listeners in copy-on-write lists, so one thread can
 * iterate while another appends. finished is volatile, so its change is seen across threads.
 */
package com.alravo.core.segment

import com.alravo.core.p2p.StreamListener
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The chunks of a segment that is being streamed, and who listens to them.
 */
class SegmentStreamBuffer(val sn: Long, val level: Int, val segId: String, val length: Int) {
    @Volatile
    var finished = false
    val buffers: MutableList<ByteBuffer> = CopyOnWriteArrayList()
    val listeners: MutableList<StreamListener> = CopyOnWriteArrayList()
}
