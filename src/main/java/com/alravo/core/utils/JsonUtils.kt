/*
 * Funnels each read through member, which treats a JSON null as absent. Only absence is softened:
 * a member of the wrong kind still throws from asInt and the other accessors. getJsonArray is the
 * only reader that checks the kind, and it gives null for a non-array.
 */
package com.alravo.core.utils

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Reads of the engine's JSON messages. A missing or null member gives null, 0 or false.
 */
object JsonUtils {
    private fun member(json: JsonObject, key: String): JsonElement? {
        val element = json.get(key)
        return if (element == null || element.isJsonNull) null else element
    }

    @JvmStatic
    fun getString(json: JsonObject, key: String): String? = member(json, key)?.asString

    @JvmStatic
    fun getInt(json: JsonObject, key: String): Int = member(json, key)?.asInt ?: 0

    @JvmStatic
    fun getLong(json: JsonObject, key: String): Long = member(json, key)?.asLong ?: 0L

    @JvmStatic
    fun getBoolean(json: JsonObject, key: String): Boolean = member(json, key)?.asBoolean ?: false

    @JvmStatic
    fun getJsonArray(json: JsonObject, key: String): JsonArray? = member(json, key)?.takeIf { it.isJsonArray }?.asJsonArray

    /**
     * Throws when the text is not JSON or its top level is not an object.
     */
    @JvmStatic
    fun parseJsonObject(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

    @JvmStatic
    fun mapToJson(map: Map<String, Any?>): JsonObject = GsonUtils.gson.toJsonTree(map).asJsonObject

    @JvmStatic
    fun mapToJsonString(map: Map<String, Any?>): String? = GsonUtils.gson.toJson(map)

    @JvmStatic
    fun jsonArrayToString(array: JsonArray): String? = array.toString()
}
