/*
 * One shared Handler that posts work to the Android main thread.
 */
package com.alravo.core.p2p

import android.os.Handler
import android.os.Looper

object MainHandler {
    val handler = Handler(Looper.getMainLooper())
}
