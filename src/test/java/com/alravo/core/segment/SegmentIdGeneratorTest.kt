/*
 * Checks how segment ids and hashes are formed: StrictHlsSegmentIdGenerator drops the scheme and
 * query and appends a byte range after "|", SequentialSegmentIdGenerator joins stream id and sn
 * with "-", and Md5Hasher.md5Hex gives 32 lowercase hex characters.
 */
package com.alravo.core.segment

import org.junit.Assert.assertEquals
import org.junit.Test

class SegmentIdGeneratorTest {
    @Test
    fun strictIdIsUrlWithoutSchemeAndQueryPlusRange() {
        val generator = StrictHlsSegmentIdGenerator()
        assertEquals("cdn.test/live/seg-42.ts", generator.onSegmentId("live", 42, "https://cdn.test/live/seg-42.ts?token=abc", null))
        assertEquals("cdn.test/seg.ts|bytes=0-99", generator.onSegmentId("live", 42, "http://cdn.test/seg.ts", "bytes=0-99"))
    }

    @Test
    fun sequentialIdIsStreamIdAndSn() {
        assertEquals("live-42", SequentialSegmentIdGenerator().onSegmentId("live", 42, "http://cdn.test/a.ts", "bytes=0-1"))
    }

    @Test
    fun md5IsLowercaseHexOf32Characters() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Hasher.md5Hex("abc"))
    }
}
