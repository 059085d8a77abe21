package com.snapchat.djinni;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for djinni's NativeObjectManager (not served by any registry): it keeps the native
 * handle of each registered proxy while the proxy lives. There is no native side to free here.
 */
public class NativeObjectManager {
    private static final Map<Object, Long> handles = new WeakHashMap<>();

    public static synchronized void register(Object proxy, long nativeRef) {
        handles.put(proxy, nativeRef);
    }
}
