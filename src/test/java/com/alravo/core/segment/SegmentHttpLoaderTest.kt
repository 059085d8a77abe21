/*
 * Exercises SegmentHttpLoader against an in-process HttpServer on loopback. The server serves a
 * 150000-byte body and honours Range, and a second handler blocks until it is released. Each async
 * test hands loadSegment a Result whose latch opens on onResponse or onFailure, so load waits up
 * to ten seconds and then reads what was captured. Stream mode is checked through the
 * SegmentStreamBuffer the loader passes to onResponseStream, sync mode through the returned body,
 * and cancelAllRequests through the client's dispatcher. The two slow latches order the cancel
 * test: the request must be parked in the handler before the cancel.
 */
package com.alravo.core.segment

import com.alravo.core.p2p.LoaderCallback
import com.sun.net.httpserver.HttpServer
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class SegmentHttpLoaderTest {
    /**
     * Each byte is (index * 31) mod 251, so index 10 gives 310 % 251 = 59. Chunks joined in the
     * wrong order or at the wrong offset therefore fail the array comparisons.
     */
    private val data = ByteArray(150000) { (it * 31 % 251).toByte() }
    private lateinit var server: HttpServer
    private val client = OkHttpClient()
    private val slowRelease = CountDownLatch(1)
    private val slowArrived = CountDownLatch(1)

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, and url() reads it back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/seg.ts") { ex ->
            val range = ex.requestHeaders.getFirst("Range")
            var body = data
            if (range != null) {
                // Only the forms bytes=a-b and bytes=a- are handled. For bytes=64000-127999 the
                // end is exclusive, so it becomes 128000 and yields 64000 bytes; an empty end runs
                // to data.size.
                val (from, to) = range.removePrefix("bytes=").split("-")
                body = data.copyOfRange(from.toInt(), if (to.isEmpty()) data.size else to.toInt() + 1)
                ex.responseHeaders.add("Content-Range", "bytes $from-$to/${data.size}")
            }
            ex.responseHeaders.add("Content-Type", "video/mp2t")
            // The declared length is the exact body size, so the client gets a fixed
            // Content-Length. The status is 206 only when a Range header was sent.
            ex.sendResponseHeaders(if (range != null) 206 else 200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.createContext("/slow.ts") { ex ->
            slowArrived.countDown()
            // Parks the server thread until the test counts slowRelease down, or for at most five
            // seconds.
            slowRelease.await(5, TimeUnit.SECONDS)
            ex.sendResponseHeaders(200, data.size.toLong())
            ex.responseBody.use { it.write(data) }
        }
        server.start()
    }

    @After
    fun stopServer() {
        // Releases a request still parked in the slow handler before stopping, so it does not sit
        // out its five seconds.
        slowRelease.countDown()
        server.stop(0)
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    /**
     * Captures whichever callback fires. Only onResponse and onFailure open done, so a test
     * waiting on done needs one of those two.
     */
    private class Result : SegmentLoaderCallback {
        val done = CountDownLatch(1)
        var data: ByteArray? = null
        var contentType: String? = null
        var failure: Pair<String, Int>? = null
        var stream: InputStream? = null
        var streamBuffer: SegmentStreamBuffer? = null

        override fun onResponse(data: ByteArray, contentType: String) {
            this.data = data
            this.contentType = contentType
            done.countDown()
        }

        override fun onFailure(segId: String, code: Int, retry: Boolean) {
            failure = segId to code
            done.countDown()
        }

        /**
         * This does not open done. The stream test therefore also relies on the loader ending with
         * onResponse carrying the whole body after the stream is read.
         */
        override fun onResponseStream(stream: InputStream, contentType: String, length: Long, streamBuffer: SegmentStreamBuffer) {
            this.streamBuffer = streamBuffer
            // The player's side: read the stream to its end, then close it.
            stream.use { it.readBytes() }
        }
    }

    private fun load(path: String, stream: Boolean): Result {
        val result = Result()
        // No extra headers are passed, so the server answers with the whole body and status 200.
        SegmentHttpLoader.loadSegment(HlsSegment(7, "seg-7", 0, url(path)), null, result, client, stream)
        assertTrue(result.done.await(10, TimeUnit.SECONDS))
        return result
    }

    @Test
    fun loadsWholeSegment() {
        val result = load("/seg.ts", false)
        assertArrayEquals(data, result.data)
        assertEquals("video/mp2t", result.contentType)
    }

    @Test
    fun streamModeHandsOutChunksOf64000Bytes() {
        val result = load("/seg.ts", true)
        val buffer = result.streamBuffer!!
        // 150000 = 64000 + 64000 + 22000, so the buffer holds two full chunks and the remainder.
        assertEquals(listOf(64000, 64000, 22000), buffer.buffers.map { it.remaining() })
        assertTrue(buffer.finished)
        val joined = ByteBuffer.allocate(data.size)
        // duplicate() reads each chunk without moving the buffer's own position, so the buffers
        // stay readable after the check.
        buffer.buffers.forEach { joined.put(it.duplicate()) }
        assertArrayEquals(data, joined.array())
        assertArrayEquals(data, result.data)
    }

    @Test
    fun syncLoadSendsRange() {
        val segment = SegmentBase(7, "seg-7", 0, url("/seg.ts"))
        val body = SegmentHttpLoader.loadSegmentSync(segment, mapOf("Range" to "bytes=64000-127999"), client)
        assertArrayEquals(data.copyOfRange(64000, 128000), body.bytes())
    }

    @Test
    fun errorsGoToOnFailure() {
        // The server's 404 reaches onFailure unchanged as the code, paired with the segment's id.
        assertEquals("seg-7" to 404, load("/missing.ts", false).failure)
        // The sync load throws rather than handing back the error page as segment data.
        assertTrue(runCatching { SegmentHttpLoader.loadSegmentSync(SegmentBase(7, "seg-7", 0, url("/missing.ts")), null, client) }.isFailure)
        // Binding port 0 and closing at once leaves a port with nothing listening, so the
        // connection is refused. There is no HTTP status then, and the failure code is 0.
        val closedPort = ServerSocket(0).use { it.localPort }
        val result = Result()
        val segment = HlsSegment(7, "seg-7", 0, "http://127.0.0.1:$closedPort/seg.ts")
        SegmentHttpLoader.loadSegment(segment, null, result, client, false)
        assertTrue(result.done.await(10, TimeUnit.SECONDS))
        assertEquals("seg-7" to 0, result.failure)
    }

    @Test
    fun cancelAllRequestsCancelsWhatIsInFlight() {
        val result = Result()
        SegmentHttpLoader.loadSegment(HlsSegment(7, "seg-7", 0, url("/slow.ts")), null, result, client, false)
        // Cancelling only after the request has reached the handler makes sure an in-flight call
        // is the one cancelled.
        assertTrue(slowArrived.await(10, TimeUnit.SECONDS))
        SegmentHttpLoader.cancelAllRequests(client)
        slowRelease.countDown()
        // A cancelled call reports neither a response nor a failure, and afterwards the dispatcher
        // has no running calls left.
        assertFalse(result.done.await(1, TimeUnit.SECONDS))
        assertEquals(0, client.dispatcher.runningCallsCount())
    }
}
