/*
 * Maps string keys to Destroyer objects. Every method is synchronized on the registry, so
 * destroyAndRemove's lookup, destroy and removal act as one step with respect to the other
 * methods.
 */
package com.alravo.core.p2p

import java.util.concurrent.ConcurrentHashMap

class DestroyerRegistry {
    private val destroyers = ConcurrentHashMap<String, Destroyer>()

    @Synchronized
    fun containsDestroyer(key: String): Boolean = destroyers.containsKey(key)

    @Synchronized
    fun getDestroyer(key: String): Destroyer? = destroyers[key]

    @Synchronized
    fun destroyAndRemove(key: String) {
        // An unknown key does nothing.
        destroyers[key]?.let {
            it.destroy()
            destroyers.remove(key)
        }
    }

    @Synchronized
    fun getDestroyers(): List<Destroyer> = ArrayList(destroyers.values)

    @Synchronized
    fun putDestroyer(key: String, destroyer: Destroyer) {
        destroyers[key] = destroyer
    }
}
