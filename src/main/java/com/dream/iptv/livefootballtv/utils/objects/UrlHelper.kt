/*
 * Builds the token query that follows a stream url, and contains("?") picks the separator:
 * "a.m3u8?x=1" gets "&token=" followed by the token, while "a.m3u8" gets "?token=".
 */
package com.dream.iptv.livefootballtv.utils.objects

object UrlHelper {
    /**
     * The query that carries the stream token (AdConfig.defaultString) on a stream url.
     */
    fun buildSuffix(url: String): String {
        val separator = if (url.contains("?")) "&" else "?"
        return "${separator}token=${AdConfig.defaultString}"
    }
}
