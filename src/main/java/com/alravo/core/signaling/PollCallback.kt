/*
 * Keeps the long-poll loop going. Each response resets the retry count, issues the next poll right
 * away, then hands the parsed JSON array to the listener. Failures are retried until the count
 * passes 3; polling then stops and reports the error.
 */
package com.alravo.core.signaling

import com.google.gson.JsonArray
import com.alravo.core.utils.GsonUtils
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class PollCallback(private val polling: HttpPolling) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (call.isCanceled()) return
        if (!polling.running) return

        // Counts 0 through 3 each allow one more retry, so the fifth consecutive failure ends
        // polling.
        if (polling.retryCount <= 3) {
            polling.retryCount++
            HttpPolling.poll(polling)
        } else {
            polling.running = false
            polling.listener?.onError(e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        polling.retryCount = 0
        // The next poll is issued before this body is read, so the loop goes on even when no array
        // is delivered.
        HttpPolling.poll(polling)

        val data = response.body?.let {
            GsonUtils.fromJson(it.string(), JsonArray::class.java)
        } ?: return
        polling.listener?.onMessage(data)
    }
}
