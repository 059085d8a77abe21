/*
 * Fetches media segments over OkHttp, either asynchronously with results sent through a
 * LoaderCallback or synchronously by returning the body. The async path either reads the whole
 * body and calls onResponse, or, when streaming is asked for and the length is known, hands the
 * caller a ProgressInputStream. That stream's listener appends chunks to a SegmentStreamBuffer and
 * notifies its listeners, and it still delivers the full body through onResponse when the stream
 * closes. Both paths build the same uncached GET and default to the shared client from
 * HttpClientHolder.
 */
package com.alravo.core.segment

import com.orhanobut.logger.Logger
import com.alravo.core.logger.DebugLogger
import com.alravo.core.p2p.LoaderCallback
import com.alravo.core.p2p.StreamListener
import com.alravo.core.utils.HttpClientHolder
import java.io.IOException
import java.nio.ByteBuffer
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

object SegmentHttpLoader {
    /**
     * User-Agent is removed before the extra headers are added, so a caller-supplied User-Agent is
     * still sent.
     */
    fun buildRequest(url: String, headers: Map<String, String>?): Request {
        var requestBuilder = Request.Builder()
            .url(url)
            .removeHeader("User-Agent")
            .cacheControl(CacheControl.Builder().noCache().build())
            .method("GET", null)
        if (headers != null) {
            for ((name, value) in headers) {
                requestBuilder = requestBuilder.addHeader(name, value)
            }
        }
        return requestBuilder.build()
    }

    /**
     * 加载 segment。
     *
     * @param segment      segment元信息。
     * @param headers      http请求头。
     * @param callback     请求回调。
     * @param callFactory  HTTP请求客户端。
     * @param stream       为`true`时，流式返回数据。
     */
    @JvmStatic
    fun loadSegment(
        segment: SegmentBase,
        headers: Map<String, String>?,
        callback: LoaderCallback,
        callFactory: Call.Factory?,
        stream: Boolean
    ) {
        val segUrl = segment.urlString
        val sn = segment.sn
        val level = segment.level
        val segId = segment.segId
        var msg = "httploader load segment url: $segUrl"
        if (headers != null && headers.containsKey("Range")) {
            msg += " range ${headers["Range"]}"
        }
        if (DebugLogger.isEnabled()) Logger.d(msg)

        // Stays null until a streaming response arrives; until then update does nothing.
        var streamBuffer: SegmentStreamBuffer? = null
        val progressListener = object : ProgressListener {
            override fun update(buffer: ByteBuffer, isLast: Boolean) {
                streamBuffer?.let {
                    // Locks the stream buffer, then its listener list, while a chunk is stored and
                    // broadcast, so each listener sees chunks in order.
                    synchronized(it) {
                        if (buffer.hasRemaining()) {
                            // finished is set before listeners are notified, so the last chunk
                            // reaches them with the final flag; they are then cleared because no
                            // more data follows.
                            if (isLast) {
                                it.finished = true
                            }
                            synchronized(it.listeners) {
                                it.buffers.add(buffer)
                                it.listeners.forEach { listener ->
                                    listener.onData(buffer.duplicate(), it.finished)
                                }
                            }
                            if (it.finished) {
                                it.listeners.clear()
                            }
                        }
                    }
                }
            }

            // In stream mode, closing the stream still ends in callback.onResponse with the full
            // body.
            override fun bodyComplete(data: ByteArray, contentType: String) {
                callback.onResponse(data, contentType)
            }
        }
        // A non-OkHttpClient factory throws ClassCastException here, to the caller, before any
        // request is sent.
        val factory = (callFactory ?: HttpClientHolder.getInstance().okHttpClient) as OkHttpClient
        val call = factory.newCall(buildRequest(segUrl, headers))
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Cancelled calls report nothing to the callback.
                if (call.isCanceled()) {
                    return
                }
                e.printStackTrace()
                // Network failures carry status 0.
                callback.onFailure(segment.segId, 0, false)
            }

            override fun onResponse(call: Call, response: Response) {
                // Used when the response has no content-type header.
                val defaultContentType = when (segment) {
                    is DashSegment -> DashSegment.DEFAULT_CONTENT_TYPE
                    is HlsSegment -> HlsSegment.DEFAULT_CONTENT_TYPE
                    else -> ""
                }
                try {
                    // An HTTP error status goes to onFailure with its code, like a missing body.
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    val contentType = response.header("content-type", defaultContentType)!!
                    val body = response.body!!
                    val length = body.contentLength()
                    // Streams only for a positive length that fits in an Int; any other length
                    // falls back to reading the whole body.
                    if (stream && length > 0 && length <= Int.MAX_VALUE) {
                        streamBuffer = SegmentStreamBuffer(sn, level, segId, length.toInt())
                        // Stream mode needs a SegmentLoaderCallback; any other callback throws
                        // here, and the catch below reports it as a failure.
                        callback as SegmentLoaderCallback
                        callback.onResponseStream(
                            ProgressInputStream(body, progressListener),
                            contentType,
                            length,
                            streamBuffer!!
                        )
                    } else {
                        val data = body.bytes()
                        body.close()
                        // If the call was cancelled while the body was read, the data is dropped
                        // without a callback.
                        if (!call.isCanceled()) {
                            callback.onResponse(data, contentType)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Reports the real status, for example 404 for an error response, or 200 when
                    // a successful body fails to read.
                    callback.onFailure(segment.segId, response.code, false)
                }
            }
        })
    }

    /**
     * 同步加载 segment.
     *
     * @param segment      segment元信息。
     * @param headers      http请求头。
     * @param callFactory  HTTP请求客户端。
     */
    @JvmStatic
    fun loadSegmentSync(
        segment: SegmentBase,
        headers: Map<String, String>?,
        callFactory: Call.Factory?
    ): ResponseBody {
        val segUrl = segment.urlString
        var msg = "loadSegmentSync url: $segUrl"
        if (headers != null) {
            if (headers.containsKey("Range")) {
                msg += " range ${headers["Range"]}"
            }
        }
        if (DebugLogger.isEnabled()) Logger.d(msg)
        // As in loadSegment, only an OkHttpClient works as the factory.
        val factory = (callFactory ?: HttpClientHolder.getInstance().okHttpClient) as OkHttpClient
        // The returned body is not closed here; the caller must close it. An HTTP error status
        // throws, like a failed call.
        val response = factory.newCall(buildRequest(segUrl, headers)).execute()
        if (!response.isSuccessful) {
            // Closes the failed response so its connection is released before throwing.
            response.close()
            throw IOException("HTTP ${response.code}")
        }
        return response.body!!
    }

    /**
     * 取消当前HTTP请求客户端中所有HTTP请求。
     *
     * @param callFactory HTTP请求客户端。
     */
    @JvmStatic
    fun cancelAllRequests(callFactory: Call.Factory?) {
        Logger.w("cancelAllRequests")
        val factory = callFactory ?: HttpClientHolder.getInstance().okHttpClient
        // Factories that are not OkHttpClient are left untouched.
        if (factory is OkHttpClient) {
            factory.dispatcher.cancelAll()
        }
    }
}
