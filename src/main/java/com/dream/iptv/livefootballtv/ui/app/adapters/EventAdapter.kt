/*
 * Lists events in a RecyclerView through a ListAdapter. A tap hands the ItemClickListener a
 * navigation action to the event detail screen that carries the tapped Event. Each row view gets a
 * data binding when it is created, and onBindViewHolder fetches that binding to set the event.
 * Events count as the same item when equal by equals, and as unchanged when their names match.
 */
package com.dream.iptv.livefootballtv.ui.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dream.iptv.livefootballtv.R
import com.dream.iptv.livefootballtv.databinding.EventItemBinding
import com.dream.iptv.livefootballtv.models.Event
import com.dream.iptv.livefootballtv.ui.app.fragments.EventListDirections
import com.dream.iptv.livefootballtv.utils.interfaces.ItemClickListener

class EventAdapter constructor(
    val context: Context,
    private val navigateData: ItemClickListener
) : ListAdapter<Event, EventAdapter.EventViewHolder>(EventDiffCallback.DIFF_CALLBACK) {

    class EventDiffCallback : DiffUtil.ItemCallback<Event>() {
        override fun areItemsTheSame(oldItem: Event, newItem: Event): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Event, newItem: Event): Boolean {
            return oldItem.name == newItem.name
        }

        companion object {
            val DIFF_CALLBACK = EventDiffCallback()
        }

    }


    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        // A non-recyclable holder stays tied to this row, which matches the position captured by
        // the click listener below.
        holder.setIsRecyclable(false)
        // Each row is bound through its own view's binding.
        val eventBinding = DataBindingUtil.getBinding<EventItemBinding>(holder.itemView)
        eventBinding?.event = getItem(position)
        // Pending bindings are applied immediately instead of on the next frame, so the row shows
        // the new event as soon as it is bound.
        eventBinding?.executePendingBindings()

        holder.itemView.setOnClickListener {
            // The event is looked up at tap time, using the position captured when the row was
            // bound.
            val action = EventListDirections.actionEventDetail(getItem(position))

            navigateData.onItemClick(action, position)

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_layout_events, parent, false)
        DataBindingUtil.bind<EventItemBinding>(view)
        return EventViewHolder(view)
    }


    class EventViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
