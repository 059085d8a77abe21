package com.alravo.core.segment

/**
 * strict HlsSegmentIdGenerator, its implementation is url + "|" + range
 */
class StrictHlsSegmentIdGenerator : HlsSegmentIdGenerator {
    override fun onSegmentId(
        streamId: String,
        sn: Long,
        segmentUrl: String,
        range: String?
    ): String {
        // Remove the query string
        var url = segmentUrl
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf('?'))
        }
        // Remove HTTP prefix
        if (url.startsWith("http")) {
            url = url.replace("(http|https):\\/\\/".toRegex(), "")
        }
        return if (range != null) {
            "$url|$range"
        } else url
    }
}
