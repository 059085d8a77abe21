/*
 * Decrypts a string with AES settings keyed by two AdConfig values.
 */
package com.dream.iptv.livefootballtv.date

import com.dream.iptv.livefootballtv.utils.objects.AdConfig
import se.simbio.encryption.Encryption

class LockDecryptor {
    fun decrypt(strToDecrypt: String?): String {
        val iv = ByteArray(16) // 16 bytes IV
        // Built on every call, so a key rewritten by UserLockUpdater applies to the next decrypt.
        val aesEncryption: Encryption =
            Encryption.getDefault(AdConfig.myUserLock1, AdConfig.myUserCheck1, iv)
        return aesEncryption.decryptOrNull(strToDecrypt)
    }
}
