/*
 * Builds the client once, on first use, with a 10 s connect timeout and a 30 s read timeout;
 * clients made from it with newBuilder keep those timeouts.
 */
package com.alravo.core.utils

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The client whose connection pool every engine client shares; callers derive theirs with
 * newBuilder().
 */
object HttpClientBase {
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    fun getInstance(): OkHttpClient = client
}
