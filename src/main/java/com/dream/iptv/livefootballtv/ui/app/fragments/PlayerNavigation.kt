/*
 * Packs a channel's stream fields into PlayerScreenArgs and hands them to navigation as the
 * action's argument bundle.
 */
package com.dream.iptv.livefootballtv.ui.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dream.iptv.livefootballtv.R
import com.dream.iptv.livefootballtv.ui.app.activities.PlayerScreenArgs

/**
 * Where the channels screen leads: the player, with the stream of the tapped channel.
 */
object PlayerNavigation {
  private data class ActionToPlayer(val args: PlayerScreenArgs) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_player

    override fun getArguments(): Bundle = args.toBundle()
  }

  /**
   * Any of the three may be null. The player reads channleType to choose its path and uses
   * linkAppend as the url of non-cdn streams.
   */
  fun actionToPlayer(baseURL: String?, linkAppend: String?, channleType: String?): NavDirections =
    ActionToPlayer(PlayerScreenArgs(baseURL, linkAppend, channleType))
}
