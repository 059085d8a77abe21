/*
 * Converts JSON array elements with the shared Gson. An element that throws or yields null is left
 * out, so the list can be shorter than the array.
 */
package com.alravo.core.utils

import com.google.gson.JsonArray

object JsonConverter {
    /**
     * Elements that do not convert are skipped; a null array gives an empty list.
     */
    @JvmStatic
    fun <T> parseList(array: JsonArray?, type: Class<T>): List<T> {
        val list = ArrayList<T>()
        array?.forEach { element ->
            try {
                GsonUtils.gson.fromJson(element, type)?.let { list.add(it) }
            } catch (ignored: Exception) {
            }
        }
        return list
    }
}
