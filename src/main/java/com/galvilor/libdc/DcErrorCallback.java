/*
 * Receiver for an error, reported as a non-null message string.
 */
package com.galvilor.libdc;

import androidx.annotation.NonNull;

public interface DcErrorCallback {
    void onError(@NonNull String error);
}
