/*
 * Shares one Gson with JsonConverter and JsonUtils; fromJson turns any parse exception into null.
 */
package com.alravo.core.utils

import com.google.gson.Gson

object GsonUtils {
    @JvmStatic
    val gson = Gson()

    /**
     * Null when the text is not JSON of that type.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? {
        return try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }
}
