/*
 * Receiver for an SDP description passed as one non-null string.
 */
package com.galvilor.libdc;

import androidx.annotation.NonNull;

public interface SdpCallback {
    void onSdp(@NonNull String sdp);
}
