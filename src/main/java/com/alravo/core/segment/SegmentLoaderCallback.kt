/*
 * Adds a stream variant of onResponse that also hands over the body length and the
 * SegmentStreamBuffer.
 */
package com.alravo.core.segment

import com.alravo.core.p2p.LoaderCallback
import java.io.InputStream

/**
 * A LoaderCallback that also takes the body as a stream (stream mode).
 */
interface SegmentLoaderCallback : LoaderCallback {
    fun onResponseStream(stream: InputStream, contentType: String, length: Long, streamBuffer: SegmentStreamBuffer)
}
