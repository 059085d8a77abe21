/*
 * Message receiver: binary payloads go to onBinary, text to onText.
 */
package com.galvilor.libdc;

import androidx.annotation.NonNull;

public interface DcMessageCallback {
    void onBinary(@NonNull byte[] msg);
    void onText(@NonNull String msg);
}
