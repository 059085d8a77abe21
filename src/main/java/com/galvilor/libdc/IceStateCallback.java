/*
 * Receiver notified with the new IceState on each state change.
 */
package com.galvilor.libdc;

import androidx.annotation.NonNull;

public interface IceStateCallback {
    void onStateChanged(@NonNull IceState state);
}
