/*
 * Receiver notified with the new GatheringState whenever gathering state changes.
 */
package com.galvilor.libdc;

import androidx.annotation.NonNull;

public interface GatheringStateCallback {
    void onStateChanged(@NonNull GatheringState state);
}
