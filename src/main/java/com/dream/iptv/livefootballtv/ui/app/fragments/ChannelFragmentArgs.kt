/*
 * Carries one Event between screens in a Bundle under the key "selectedEvent"; toBundle and
 * fromBundle must use the same key.
 */
package com.dream.iptv.livefootballtv.ui.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dream.iptv.livefootballtv.models.Event

/**
 * The channels screen's argument: the event whose channels it lists.
 */
data class ChannelFragmentArgs(
  val selectedEvent: Event? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putSerializable("selectedEvent", this.selectedEvent)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChannelFragmentArgs {
      // Lets deserialisation find the app's Event class; if the key is missing, the event comes
      // back as null.
      bundle.setClassLoader(ChannelFragmentArgs::class.java.classLoader)
      @Suppress("DEPRECATION")
      return ChannelFragmentArgs(bundle.getSerializable("selectedEvent") as Event?)
    }
  }
}
