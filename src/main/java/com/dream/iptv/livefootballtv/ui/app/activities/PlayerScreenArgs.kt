/*
 * Carries three optional string arguments for the player screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "baseURL", "linkAppend" and "channleType". The write
 * and read methods use the same keys, so arguments written one way read back with the same values.
 * A key missing on read falls back to "abc", the same default the constructor uses.
 */
package com.dream.iptv.livefootballtv.ui.app.activities

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PlayerScreenArgs (
    val baseURL: String? = "abc",
  val linkAppend: String? = "abc",
  val channleType: String? = "abc"
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("baseURL", this.baseURL)
    result.putString("linkAppend", this.linkAppend)
    result.putString("channleType", this.channleType)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("baseURL", this.baseURL)
    result.set("linkAppend", this.linkAppend)
    result.set("channleType", this.channleType)
    return result
  }

  companion object {
    
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlayerScreenArgs {
      // The class loader is set before anything is read so that the Bundle can unparcel its
      // contents with this class's loader.
      bundle.setClassLoader(PlayerScreenArgs::class.java.classLoader)
      // The code checks containsKey instead of relying on getString returning null. A key stored
      // with a null value therefore stays null, and only a key that is absent gets the "abc"
      // default.
      val __baseURL : String?
      if (bundle.containsKey("baseURL")) {
        __baseURL = bundle.getString("baseURL")
      } else {
        __baseURL ="abc"
      }
      val __linkAppend : String?
      if (bundle.containsKey("linkAppend")) {
        __linkAppend = bundle.getString("linkAppend")
      } else {
        __linkAppend ="abc"
      }
      val __channleType : String?
      if (bundle.containsKey("channleType")) {
        __channleType = bundle.getString("channleType")
      } else {
        __channleType ="abc"
      }
      return PlayerScreenArgs(__baseURL, __linkAppend, __channleType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlayerScreenArgs {
      // As in fromBundle, contains separates an explicitly stored null from a missing key, and
      // only the missing key is replaced with "abc".
      val __baseURL : String?
      if (savedStateHandle.contains("baseURL")) {
        __baseURL = savedStateHandle["baseURL"]
      } else {
        __baseURL = "abc"
      }
      val __linkAppend : String?
      if (savedStateHandle.contains("linkAppend")) {
        __linkAppend = savedStateHandle["linkAppend"]
      } else {
        __linkAppend = "abc"
      }
      val __channleType : String?
      if (savedStateHandle.contains("channleType")) {
        __channleType = savedStateHandle["channleType"]
      } else {
        __channleType = "abc"
      }
      return PlayerScreenArgs(__baseURL, __linkAppend, __channleType)
    }
  }
}
