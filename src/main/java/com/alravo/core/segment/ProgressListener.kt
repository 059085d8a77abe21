/*
 * update gets each chunk, with isLast set on the final one.
 */
package com.alravo.core.segment

import java.nio.ByteBuffer

/**
 * Receives a body in chunks as it is read, then the whole body.
 */
interface ProgressListener {
    fun update(buffer: ByteBuffer, isLast: Boolean)
    fun bodyComplete(data: ByteArray, contentType: String)
}
