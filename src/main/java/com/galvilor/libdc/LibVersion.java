/*
 * Reports the native library version through a static native call, while CppProxy wraps a native
 * handle, rejecting zero and registering each instance with NativeObjectManager.
 */
package com.galvilor.libdc;

import androidx.annotation.NonNull;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LibVersion {
    @NonNull
    public static native String version();

    public static final class CppProxy extends LibVersion
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle fails fast, before any field is set or registration happens.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
