/*
 * Wraps an HTTP response body as an InputStream that copies each byte read through the array-read
 * path into a buffer sized to the whole body. It hands that buffer to a ProgressListener in
 * 64000-byte chunks as they fill. Reads go to the body's byte stream. close() sends the trailing
 * partial chunk marked as last, then passes the whole buffer and content type to bodyComplete. The
 * content length must be known and fit in an Int, or construction throws.
 */
package com.alravo.core.segment

import com.alravo.core.utils.StreamCloser
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import okhttp3.ResponseBody

class ProgressInputStream(@JvmField val responseBody: ResponseBody, progressListener: ProgressListener) :
    InputStream() {
    @JvmField
    val contentLength: Long = responseBody.contentLength()
    @JvmField
    val buffer: ByteBuffer = ByteBuffer.allocate(bufferSize(contentLength))
    @JvmField
    val source: InputStream = responseBody.byteStream()
    @JvmField
    val progressListener: ProgressListener = progressListener

    /**
     * Bytes buffered but not yet sent in a chunk.
     */
    @Volatile
    @JvmField
    var pendingBytes = 0L
    @JvmField
    var closed: Boolean = false
    @JvmField
    var marked: Boolean = false
    /**
     * Number of full chunks already sent; the next chunk starts at chunkIndex * 64000 in the
     * buffer.
     */
    @JvmField
    var chunkIndex = 0

    private fun bufferSize(length: Long): Int {
        if (length < 0 || length > Int.MAX_VALUE) {
            throw IOException("Cannot buffer entire body for content length: $length")
        }
        return length.toInt()
    }

    @Throws(IOException::class)
    override fun available(): Int {
        return source.available()
    }

    override fun close() {
        // Makes close idempotent, so the final chunk and bodyComplete are delivered at most once.
        if (closed) {
            return
        }
        closed = true
        StreamCloser.closeQuietly(responseBody)
        // Deliver the trailing bytes that did not fill a whole chunk
        if (pendingBytes > 0) {
            // Example: a 150000-byte body with two full chunks sent leaves 150000 - 128000 = 22000
            // bytes for the last chunk.
            val chunkSize: Int = (contentLength - (chunkIndex * 64000)).toInt()
            if (chunkSize in 1..64000) {
                val chunk = ByteArray(chunkSize)
                System.arraycopy(
                    buffer.array(),
                    chunkIndex * 64000,
                    chunk,
                    0,
                    chunkSize
                )
                progressListener.update(ByteBuffer.wrap(chunk), true)
            } else {
                println("error in InputStreamWrapper, size is $chunkSize")
            }
        }
        // Passes the backing array, which is contentLength bytes long whatever number of bytes was
        // read.
        progressListener.bodyComplete(buffer.array(), responseBody.contentType().toString())
    }

    override fun mark(readlimit: Int) {
        source.mark(readlimit)
    }

    override fun markSupported(): Boolean {
        return source.markSupported()
    }

    @Throws(IOException::class)
    override fun read(): Int {
        return source.read()
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray): Int {
        return read(b, 0, b.size)
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        // After close, reads return -1 (end of stream) and never touch the source.
        if (closed) {
            return -1
        }
        val n = source.read(b, off, len)
        // Bad arguments, end of stream or an empty body return the source's result without
        // buffering anything.
        if (contentLength == 0L || off < 0 || len < 0 || off > b.size || b.size - off < len || n <= 0) {
            return n
        }
        if (!marked) {
            marked = true
            buffer.mark()
        }
        // Collect the whole body and hand it out in chunks of 64000 bytes
        buffer.put(b, off, n)
        pendingBytes += n.toLong()
        // Example: reads of 40000 and 30000 bytes bring pendingBytes to 70000, so bytes 0..63999
        // are sent as one chunk and 6000 stay pending.
        if (pendingBytes >= 64000) {
            pendingBytes -= 64000
            val chunk = ByteArray(64000)
            System.arraycopy(buffer.array(), chunkIndex * 64000, chunk, 0, 64000)
            // The chunk is flagged as last only when the buffer is full, meaning it ends the body
            // exactly.
            progressListener.update(ByteBuffer.wrap(chunk), buffer.position() == contentLength.toInt())
            chunkIndex++
        }
        return n
    }

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        return source.skip(n)
    }

    @Throws(IOException::class)
    override fun reset() {
        source.reset()
    }
}
