/*
 * Ties LockDecryptor to the key in AdConfig.myUserLock1, which UserLockUpdater rewrites, so the
 * tests share that global. Decryption works with the default key and stops working once
 * updateUserLock has replaced the key.
 */
package com.dream.iptv.livefootballtv.date

import com.dream.iptv.livefootballtv.utils.objects.AdConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class LockDecryptorTest {
    /** extra_3 of the backend stand-in's data set, made with the default key. */
    private val extra3 = "jRJwVRrzUXLQWJqqGBBo7ocq9LL/15O1C/W7DehvUl8="

    @Test
    fun decryptsTheBackendTokenUntilTheKeyIsUpdated() {
        assertEquals("stream-token-7f3a", LockDecryptor().decrypt(extra3))
        val mainIndex = arrayOfNulls<String>(10)
        mainIndex[5] = "abcdefghijklmnopq"
        // sizeVal 20: f = 5, l = 14, so every c, C, I, T and S becomes mainIndex[5][14] = 'o'.
        UserLockUpdater().updateUserLock("CaTcSxI", 20, mainIndex)
        assertEquals("oaooo" + "xo", AdConfig.myUserLock1)
        // Once the key is replaced, decrypt throws a NullPointerException instead of returning
        // text.
        assertThrows(NullPointerException::class.java) { LockDecryptor().decrypt(extra3) }
    }

    @Test
    fun sizesOutsideTheIndexLeaveTheKey() {
        val key = AdConfig.myUserLock1
        // With a sizeVal of 40 and a one-element index, the key is left as it was. Comparing
        // against the key read just before keeps this test independent of whether the other test
        // ran first.
        UserLockUpdater().updateUserLock("CCC", 40, arrayOf("x"))
        assertEquals(key, AdConfig.myUserLock1)
    }
}
