/*
 * Returns the lowercase hex MD5 digest of the string's UTF-8 bytes, two characters per byte, so
 * the 16-byte digest always gives 32 characters.
 */
package com.alravo.core.segment

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Hasher {
    @JvmStatic
    fun md5Hex(key: String): String {
        try {
            val md5 = MessageDigest.getInstance("MD5")
            val digest = md5.digest(key.toByteArray())
            val hex = StringBuffer()
            for (value in digest) {
                val i = value.toInt() and 0xff
                var s = Integer.toHexString(i)
                // A byte such as 0x0a gives "a", which is padded to "0a" to keep the width fixed.
                if (i < 0x10) {
                    s = "0$s"
                }
                hex.append(s)
            }
            return hex.toString()
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException(e)
        }
    }
}
