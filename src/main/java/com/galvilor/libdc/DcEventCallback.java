/*
 * Receiver for data channel events, each delivered as one DcEvent.
 */
package com.galvilor.libdc;

import androidx.annotation.NonNull;

public interface DcEventCallback {
    void onEvent(@NonNull DcEvent event);
}
