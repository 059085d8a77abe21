/*
 * Holds two nullable strings, first and second, with no behavior.
 */
package com.alravo.core.signaling

internal class StringPair(
    val first: String?, val second: String?
)
