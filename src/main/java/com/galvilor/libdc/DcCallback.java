/*
 * Receiver handed a data channel; the argument may be null.
 */
package com.galvilor.libdc;

import androidx.annotation.Nullable;

public interface DcCallback {
    void onDataChannel(@Nullable DataChannel dc);
}
