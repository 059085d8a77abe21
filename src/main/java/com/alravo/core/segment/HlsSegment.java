/*
 * Has the same fields as SegmentBase, plus a default content type for MPEG-TS segments.
 */
package com.alravo.core.segment;

public class HlsSegment extends SegmentBase {
    public static final String DEFAULT_CONTENT_TYPE = "video/mp2t";

    public HlsSegment(long sn, String segId, int level, String urlString) {
        super(sn, segId, level, urlString);
    }
}
