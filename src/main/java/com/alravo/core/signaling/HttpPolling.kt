/*
 * Provides a fallback HTTP transport with two request streams. A chain of GET long-polls, each
 * re-issued from PollCallback, brings server messages in, and POSTs carry queued outgoing messages
 * out as JSON-array batches. The flags running, closed and sending are touched from OkHttp
 * callback threads and the caller's thread, hence volatile. closed makes poll() stop issuing
 * requests, and running tells WsSignaling to route sends here. sending lets sendMessage start a
 * new flush only when none is in flight.
 */
package com.alravo.core.signaling

import com.google.gson.JsonArray
import com.alravo.core.utils.GsonUtils
import com.alravo.core.utils.HttpClientBase
import com.alravo.core.utils.JsonUtils
import java.io.IOException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class HttpPolling(addr: String) {
    @Volatile
    var running = false

    @Volatile
    var closed = false
    /**
     * Counts consecutive poll failures; PollCallback resets it on every response and gives up once
     * it passes 3.
     */
    var retryCount = 0

    @Volatile
    var sending = false
    var listener: PollingListener? = null

    /**
     * Only the newest poll call is kept, so stop() cancels just that one.
     */
    private var call: Call? = null
    /**
     * Outgoing messages wait here until flush() batches them; senders and OkHttp callbacks reach
     * it from different threads.
     */
    val pendingMessages = ConcurrentLinkedQueue<Map<String, Any?>>()
    // Only the scheme changes.
    private val httpAddr: String = if (addr.startsWith("wss")) {
        addr.replaceFirst("wss", "https")
    } else {
        addr.replaceFirst("ws", "http")
    }
    /**
     * In OkHttp a zero timeout means no limit, so a long-poll can stay open as long as the server
     * holds it; connection failures are not retried by OkHttp, leaving retries to PollCallback.
     */
    val client = HttpClientBase.getInstance().newBuilder()
        .callTimeout(0, TimeUnit.MILLISECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .connectTimeout(0, TimeUnit.MILLISECONDS)
        .retryOnConnectionFailure(false)
        .build()

    fun stop() {
        // Returns early when not running, so onClose reaches the listener once per running
        // session.
        if (!running) return
        closed = true
        running = false
        call?.cancel()
        listener?.onClose()
    }

    fun flush() {
        val data = JsonArray()
        // Each message is taken off the queue as it goes into the batch, so one queued meanwhile
        // waits for the next flush.
        val batch = generateSequence { pendingMessages.poll() }.toList()
        for (p in batch) {
            data.add(GsonUtils.gson.toJsonTree(p))
        }

        // Set before the POST is queued, so sends arriving meanwhile only enqueue and leave their
        // messages to the follow-up below.
        sending = true
        client.newCall(buildRequest(false, true, JsonUtils.jsonArrayToString(data)!!))
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // The batch goes back ahead of what was queued meanwhile, for the next flush.
                    val queued = generateSequence { pendingMessages.poll() }.toList()
                    pendingMessages.addAll(batch + queued)
                    // With sending cleared, the next sendMessage starts the flush that carries the
                    // restored batch.
                    sending = false
                }

                override fun onResponse(call: Call, response: Response) {
                    // The body is not read, only closed to release the connection.
                    response.close()
                    sending = false
                    // Messages queued while this POST was in flight go out in a follow-up flush.
                    if (pendingMessages.isNotEmpty()) {
                        flush()
                    }
                }

            })
    }

    fun buildRequest(
        isHello: Boolean,
        isPost: Boolean,
        data: String,
    ): Request {
        // Hello requests append &hello to the address. Requests without a POST body are sent by
        // OkHttp as GET.
        val finalUrl = if (isHello) {
            "$httpAddr&hello"
        } else {
            httpAddr
        }
        val builder = Request.Builder().url(finalUrl)

        if (isPost) {
            builder.post(data.toRequestBody("application/json; charset=utf-8".toMediaType()))
        }
        return builder.build()
    }

    companion object {
        /**
         * Starts one long-poll GET unless polling is closed. PollCallback calls this again after
         * each response or retried failure, which forms the poll loop.
         */
        fun poll(polling: HttpPolling) {
            if (polling.closed) return

            val call = polling.client.newCall(polling.buildRequest(false, false, ""))
            call.enqueue(PollCallback(polling))
            polling.call = call
        }
    }
}
