/*
 * Has the same fields as SegmentBase, plus a default content type for MP4 segments.
 */
package com.alravo.core.segment;

public class DashSegment extends SegmentBase {
    public static final String DEFAULT_CONTENT_TYPE = "video/mp4";

    public DashSegment(long sn, String segId, int level, String urlString) {
        super(sn, segId, level, urlString);
    }
}
