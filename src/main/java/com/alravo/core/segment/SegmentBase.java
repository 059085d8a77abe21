/*
 * Holds a segment's fixed origin (sn, level and url) and the two things that change later. One is
 * its segId, which HlsScheduler.prepareSegment may replace; the other is its bytes, which stay
 * null until a load stores them.
 */
package com.alravo.core.segment;

import java.util.HashMap;
import java.util.Map;

/**
 * A media segment: where it comes from, its id among peers and, once loaded, its bytes.
 */
public class SegmentBase {
    private final long sn;
    private String segId;
    private final int level;
    private final String urlString;
    /**
     * SegmentManager skips the disk cache for a segment whose buffer is still null.
     */
    private byte[] buffer;
    /**
     * Starts as an empty map, so getHeaders gives null only after setHeaders(null).
     */
    private Map<String, String> headers = new HashMap<>();

    public SegmentBase(long sn, String segId, int level, String urlString) {
        this.sn = sn;
        this.segId = segId;
        this.level = level;
        this.urlString = urlString;
    }

    /**
     * Kotlin code reads this getter as segment.sn.
     */
    public long getSN() {
        return sn;
    }

    public String getSegId() {
        return segId;
    }

    public void setSegId(String segId) {
        this.segId = segId;
    }

    public int getLevel() {
        return level;
    }

    public String getUrlString() {
        return urlString;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    /**
     * The request headers of the segment, such as its Range: a mutable map, empty when it has none,
     * that the range fallback writes its Range into.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
