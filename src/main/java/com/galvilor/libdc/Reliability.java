/*
 * Immutable reliability settings for a data channel: a ReliabilityType, an unordered flag and a
 * RexmitMs value held as a long, stored unchecked by the constructor and exposed by getters and
 * public fields.
 */
package com.galvilor.libdc;

import androidx.annotation.NonNull;

public final class Reliability {
    public final boolean mUnordered;

    public Reliability(@NonNull ReliabilityType Type, boolean Unordered, long RexmitMs) {
        this.mType = Type;
        this.mUnordered = Unordered;
        this.mRexmitMs = RexmitMs;
    }

    public long getRexmitMs() {
        return mRexmitMs;
    }

    @NonNull
    public ReliabilityType getType() {
        return mType;
    }

    public boolean getUnordered() {
        return mUnordered;
    }

    @Override
    public String toString() {
        // Lists type, unordered flag and RexmitMs in a Reliability{...} string.
        return "Reliability{" +
                "mType=" + mType +
                "," + "mUnordered=" + mUnordered +
                "," + "mRexmitMs=" + mRexmitMs +
        "}";
    }

    public final ReliabilityType mType;
    public final long mRexmitMs;
}
