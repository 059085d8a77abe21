/*
 * Immutable set of options for opening a data channel: a Reliability, a negotiated flag, an
 * optional numeric id and a protocol string. The constructor stores them as given, and both the
 * public final fields and the getters return those same values unchanged.
 */
package com.galvilor.libdc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DataChannelInit {
    public final Reliability mReliability;
    public final boolean mNegotiated;
    /**
     * Boxed Short so it can be null, which getId returns as is.
     */
    public final Short mId;
    public final String mProtocol;

    public DataChannelInit(@NonNull Reliability Reliability, boolean Negotiated, @Nullable Short Id, @NonNull String Protocol) {
        this.mReliability = Reliability;
        this.mNegotiated = Negotiated;
        this.mId = Id;
        this.mProtocol = Protocol;
    }

    @Nullable
    public Short getId() {
        return mId;
    }

    public boolean getNegotiated() {
        return mNegotiated;
    }

    @NonNull
    public String getProtocol() {
        return mProtocol;
    }

    @NonNull
    public Reliability getReliability() {
        return mReliability;
    }

    @Override
    public String toString() {
        return "DataChannelInit{" +
                "mReliability=" + mReliability +
                "," + "mNegotiated=" + mNegotiated +
                "," + "mId=" + mId +
                "," + "mProtocol=" + mProtocol +
        "}";
    }

}
