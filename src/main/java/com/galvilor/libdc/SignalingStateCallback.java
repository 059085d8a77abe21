/*
 * Receiver notified with the new SignalingState on each state change.
 */
package com.galvilor.libdc;

import androidx.annotation.NonNull;

public interface SignalingStateCallback {
    void onStateChanged(@NonNull SignalingState state);
}
