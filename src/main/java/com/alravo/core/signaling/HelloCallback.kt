/*
 * Handles the reply to the hello request that starts HTTP polling. On success it marks polling
 * running, runs onConnected (which starts the poll loop) and reports the server's ver field. On
 * failure it marks polling closed, so poll() will not start a request.
 */
package com.alravo.core.signaling

import com.google.gson.JsonObject
import com.alravo.core.utils.GsonUtils
import com.alravo.core.utils.JsonUtils
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class HelloCallback(private val polling: HttpPolling, private val onConnected: () -> Unit) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        polling.closed = true
        // A canceled call follows stop(), so it is not reported as an error.
        if (call.isCanceled()) return
        polling.listener?.onError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        polling.running = true
        onConnected()
        val data = GsonUtils.fromJson(
            response.body!!.string(),
            JsonObject::class.java
        )
        // Null when the body is not a JSON object; running is already set and onConnected has
        // already run.
        if (data == null) {
            polling.listener?.onError(null)
            return
        }
        val ver = JsonUtils.getInt(data, "ver")
        polling.listener?.onOpen(ver)
    }
}
