/*
 * Log sink taking a LogLevel and a message, both marked non-null.
 */
package com.galvilor.libdc;

import androidx.annotation.NonNull;

public interface LogCallback {
    void onLog(@NonNull LogLevel level, @NonNull String message);
}
