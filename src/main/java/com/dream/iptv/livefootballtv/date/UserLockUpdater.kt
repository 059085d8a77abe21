/*
 * Rewrites the AdConfig key that LockDecryptor reads, swapping every c, C, I, T or S in a template
 * for one character chosen by sizeVal.
 */
package com.dream.iptv.livefootballtv.date

import com.dream.iptv.livefootballtv.utils.objects.AdConfig

class UserLockUpdater {
    fun updateUserLock(strCon: String, sizeVal: Int, mainIndex: Array<String?>?) {
        val f: Int = sizeVal / 4
        // For sizeVal 20, row f is 5 and column l is 14.
        val l = (sizeVal * 0.7).toInt()
        if (f >= 0 && f < 10) {
            var s: String = strCon
            val c: Char? = mainIndex?.get(f)?.toCharArray()?.get(l)
            val pattern = "[cCITS]".toRegex()
            s = pattern.replace(s, c.toString())
            AdConfig.myUserLock1 = s
        }
    }
}
