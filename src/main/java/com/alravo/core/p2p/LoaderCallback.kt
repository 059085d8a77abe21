/*
 * Carries either the body and its type, or an id, a failure code and a retry flag.
 */
package com.alravo.core.p2p

/**
 * Result of one HTTP segment load.
 */
interface LoaderCallback {
    fun onResponse(data: ByteArray, contentType: String)
    fun onFailure(segId: String, code: Int, retry: Boolean)
}
