/*
 * Wraps the tapped Event in a NavDirections, which the navigation controller resolves through its
 * action id and argument bundle.
 */
package com.dream.iptv.livefootballtv.ui.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dream.iptv.livefootballtv.R
import com.dream.iptv.livefootballtv.models.Event

/**
 * Where the events screen leads: the channels of the tapped event.
 */
class EventListDirections private constructor() {
  private data class ActionEventDetail(val selectedEvent: Event?) : NavDirections {
    override fun getActionId(): Int = R.id.action_event_detail

    /**
     * Builds the bundle through ChannelFragmentArgs on every call, so its key always matches the
     * one the channels screen reads.
     */
    override fun getArguments(): Bundle = ChannelFragmentArgs(selectedEvent).toBundle()
  }

  companion object {
    fun actionEventDetail(selectedEvent: Event?): NavDirections = ActionEventDetail(selectedEvent)
  }
}
