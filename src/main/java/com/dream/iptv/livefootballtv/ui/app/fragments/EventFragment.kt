/*
 * Shows the live events from ChannelViewModel as a two-column grid that a search box can filter,
 * and sends event clicks through an optional interstitial ad before navigating. When the view is
 * created it binds the layout, builds an AdManager that calls back into this fragment, and
 * observes the view model. Each new events value resets the ad result, picks the Middle and
 * Location1 ad providers, then keeps only live events with at least one live channel, sorted by
 * priority. Clicks store their directions in pendingDirections so navigateToSavedDestination can
 * replay them later, and isSuccess, set by onResultReceived, decides whether a click shows an ad
 * or navigates at once.
 */
package com.dream.iptv.livefootballtv.ui.app.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.dream.iptv.livefootballtv.R
import com.dream.iptv.livefootballtv.adsData.AdManager
import com.dream.iptv.livefootballtv.databinding.AbstractHomeFragmentBinding
import com.dream.iptv.livefootballtv.models.Event
import com.dream.iptv.livefootballtv.ui.app.adapters.EventAdapter
import com.dream.iptv.livefootballtv.utils.ClickTracker
import com.dream.iptv.livefootballtv.utils.interfaces.ChannelClickListener
import com.dream.iptv.livefootballtv.utils.interfaces.ItemClickListener
import com.dream.iptv.livefootballtv.utils.objects.AdConfig
import com.dream.iptv.livefootballtv.viewModel.ChannelViewModel
import java.util.ArrayList

@Suppress("DEPRECATION")
class EventFragment : Fragment(), View.OnClickListener, ItemClickListener, ChannelClickListener {
    /**
     * Directions of the most recent click, kept so navigateToSavedDestination can navigate
     * afterwards; it is not cleared after use.
     */
    private var pendingDirections: NavDirections? = null
    private var binding: AbstractHomeFragmentBinding? = null
    private var adsManager: AdManager? = null
    /**
     * True only after onResultReceived got "success"; every new events value sets it back to
     * false.
     */
    private var isSuccess: Boolean = false
    /**
     * Scratch counter used only inside the live-event filter below.
     */
    private var liveChannelCount = 0
    /**
     * Computed once: if the fragment has no activity at first access, the value stays null and
     * every view-model call is skipped.
     */
    private val viewModel: ChannelViewModel? by lazy {
        activity?.let { ViewModelProvider(it).get(ChannelViewModel::class.java) }
    }
    private val logTag = "EventFragmentClass"
    private val clickTracker = ClickTracker()
    /**
     * Provider name for Middle ads; "none" makes clicks navigate without an interstitial.
     */
    private var middleAdProvider = "none"
    /**
     * Current search watcher, kept so it can be removed before a new list installs its own.
     */
    private var searchWatcher: TextWatcher? = null
    /**
     * Orders events by ascending priority; compareValues puts a null priority before any value.
     */
    class EventPriorityComparator : Comparator<Event> {
        override fun compare(o1: Event, o2: Event): Int {
            return compareValues(o1.priority, o2.priority)
        }
    }

    override fun onItemClick(id: NavDirections, type: Int) {
        try {
            AdConfig.positionClick = -1
            AdConfig.previousClick = -1
            pendingDirections = id
            // The ad is shown only after a successful result with a provider other than "none";
            // that branch does not navigate here, leaving it to navigateToSavedDestination.
            if (isSuccess) {
                if (!middleAdProvider.equals("none", ignoreCase = true)) {
                    adsManager?.showInterstitialAd(middleAdProvider)
                } else findNavController()
                    .navigate(id)

            } else {
                findNavController().navigate(id)
            }
        } catch (e: Exception) {
            Log.d("Exception", "mess")
        }
    }

    override fun onResultReceived(result: String) {
        // Any other text leaves isSuccess false.
        isSuccess = result.equals("success", ignoreCase = true)
    }

    /**
     * Does nothing before the first click; otherwise it repeats the latest click's directions.
     */
    override fun navigateToSavedDestination() {
        pendingDirections?.let {
            findNavController()
                .navigate(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.home_fragment, container, false)
        binding = DataBindingUtil.bind(view)
        binding?.setLifecycleOwner(viewLifecycleOwner)
        binding?.setClickListener(this)
        binding?.setViewModel(viewModel)
        // Needs both a context and an activity; if either is missing, adsManager stays null and ad
        // calls made through it are skipped.
        adsManager = context?.let { ctx -> activity?.let { act -> AdManager(ctx, act, this) } }
        // Observers are tied to viewLifecycleOwner, so they stop when this view is destroyed and
        // are added again for the next view.
        observeViewModel()
        setClickListeners()
        return view
    }

    private fun setClickListeners() {
        binding?.searchIcon?.setOnClickListener(this)
        binding?.filterLayout?.setOnClickListener(this)
        binding?.logoImage?.setOnClickListener(this)
    }

    private fun filterEvents(query: String, list: List<Event>, adapter: EventAdapter) {
        // The match is a case-insensitive substring test on the trimmed name, but the query is not
        // trimmed, so "arsenal " does not match a name ending in "Arsenal". An empty query keeps
        // every event, and a null name counts as empty.
        val filteredEvents = list.filter { event ->
            event.name.orEmpty().trim().lowercase().contains(query.lowercase())
        }
        // A fresh adapter and layout manager replace the current ones on each text change.
        val updatedAdapter = context?.let { EventAdapter(it, this@EventFragment) }
        binding?.channelsRecycler?.layoutManager = GridLayoutManager(context, 2)
        binding?.channelsRecycler?.adapter = updatedAdapter
        updatedAdapter?.submitList(filteredEvents)
    }

    private fun addSearchWatcher(adapter: EventAdapter, events: List<Event>) {
        // The watcher of an earlier list gives way to this one.
        binding?.searchInput?.removeTextChangedListener(searchWatcher)
        // The watcher filters the full list it captured, not the last filtered result, so deleting
        // characters widens the results again.
        searchWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
                filterEvents(query, events, adapter)
            }
        }
        binding?.searchInput?.addTextChangedListener(searchWatcher)
    }

    private fun showEvents(list: List<Event>) {
        val adapter = context?.let { EventAdapter(it, this@EventFragment) }
        // Two columns per row.
        binding?.channelsRecycler?.layoutManager = GridLayoutManager(context, 2)
        binding?.channelsRecycler?.adapter = adapter
        adapter?.submitList(list)
        if (adapter != null) {
            addSearchWatcher(adapter, list)
        }
    }

    private fun observeViewModel() {
        // Observing again replaces this view's earlier observers rather than adding to them.
        viewModel?.getFilterState()?.removeObservers(viewLifecycleOwner)
        viewModel?.getEventsData()?.removeObservers(viewLifecycleOwner)
        // "Open" swaps the search icon for the cancel drawable and "Close" swaps it back to the
        // filter drawable; other values leave it unchanged.
        viewModel?.getFilterState()?.observe(viewLifecycleOwner) {
            when (it) {
                "Open" -> binding?.searchIcon?.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.cancel)
                )

                "Close" -> binding?.searchIcon?.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter)
                )
            }
        }
        viewModel?.getEventsData()?.observe(viewLifecycleOwner) {
            // isSuccess and the shared AdConfig provider are reset first, so a value without
            // app_ads leaves AdConfig at "none".
            isSuccess = false
            AdConfig.middleAdProvider = "none"
            if (!it.app_ads.isNullOrEmpty()) {
                middleAdProvider = adsManager?.getAdProvider(it.app_ads!!, "Middle").toString()
                AdConfig.middleAdProvider = middleAdProvider
                // A "startapp" Middle provider gets no banner here; any other name, "none"
                // included, is passed to loadBannerAd.
                if (!middleAdProvider.equals("startapp", ignoreCase = true)) binding?.headerLayout?.let { header ->
                    binding?.searchLayout?.let { search ->
                        binding?.bannerAd?.let { banner ->
                            adsManager?.loadBannerAd(
                                middleAdProvider, "Middle", header, search, binding?.adContainer, banner
                            )
                        }
                    }
                }
                // Location1 loads a banner whenever getAdProvider returns non-null, whatever the
                // Middle provider was.
                adsManager?.getAdProvider(it.app_ads!!, "Location1")?.let { adFormat ->
                    binding?.headerLayout?.let { header ->
                        binding?.searchLayout?.let { search ->
                            binding?.bannerAd?.let { banner ->
                                adsManager?.loadBannerAd(
                                    adFormat, "Location1", header, search, binding?.adContainer, banner
                                )
                            }
                        }
                    }
                }
            }
            if (!it.events.isNullOrEmpty()) {
                // liveChannelCount is reset for each event, so it counts that event's live channels
                val liveEvents = it.events!!.filter { event ->
                    event.live == true
                            && !event.channels.isNullOrEmpty()
                            && run {
                        // Example: channels whose live flags are true, false and null give a count
                        // of 1, so the event stays; all false gives 0 and the event is dropped.
                        liveChannelCount = 0
                        event.channels!!.forEach { channel ->
                            if (channel.live == true) liveChannelCount += 1
                        }
                        liveChannelCount > 0
                    }
                } as ArrayList<Event>
                if (liveEvents.isNotEmpty()) {
                    binding?.channelsRecycler?.visibility = View.VISIBLE
                    binding?.menuIcon?.visibility = View.GONE
                    binding?.statusText?.visibility = View.GONE
                    // Sorting in place relies on the ArrayList cast above, which works because
                    // Kotlin's filter builds an ArrayList.
                    if (liveEvents.size > 1) liveEvents.sortWith(EventPriorityComparator())
                    showEvents(liveEvents)
                } else {
                    // No event passed the filter, so the grid is hidden and the status text and
                    // menu icon take its place.
                    binding?.channelsRecycler?.visibility = View.GONE
                    binding?.menuIcon?.visibility = View.VISIBLE
                    binding?.statusText?.visibility = View.VISIBLE
                }
            } else {
                // Same empty state when the value carries no events at all.
                binding?.channelsRecycler?.visibility = View.GONE
                binding?.menuIcon?.visibility = View.VISIBLE
                binding?.statusText?.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.filterLayout -> {
                // Posting "Open" reaches the filter-state observer, which swaps the search icon
                // for the cancel drawable.
                viewModel?.getFilterState()?.postValue("Open")
            }

            R.id.searchLayout -> {
                binding?.bottomLayout?.visibility = View.VISIBLE
                binding?.searchIcon?.visibility = View.GONE
            }

            R.id.cancelIcon -> {
                binding?.bottomLayout?.visibility = View.GONE
                binding?.searchIcon?.visibility = View.VISIBLE
                // Clearing the text fires the search watcher with an empty query, which shows
                // every event again.
                binding?.searchInput?.text?.clear()
                // Observing again makes LiveData deliver its current events value to the new
                // observer, which rebuilds the grid and reloads the banners.
                observeViewModel()
            }
        }
    }
}
