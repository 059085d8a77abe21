/*
 * Derives its client from HttpClientBase's on first use, so it inherits the same timeouts and
 * connection pool.
 */
package com.alravo.core.utils

import okhttp3.OkHttpClient

/**
 * The client that loads segments when the caller gives none.
 */
class HttpClientHolder private constructor() {
    val okHttpClient: OkHttpClient by lazy { HttpClientBase.getInstance().newBuilder().build() }

    companion object {
        private val instance = HttpClientHolder()

        @JvmStatic
        fun getInstance(): HttpClientHolder = instance
    }
}
