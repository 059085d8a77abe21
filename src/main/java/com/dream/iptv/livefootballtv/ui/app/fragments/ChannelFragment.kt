/*
 * Shows the live channels of the event passed in through navigation arguments and sends channel
 * taps through an optional before-video ad before navigating. On each resume, loadEventData binds
 * the event and its channel count, then observeChannels subscribes to the activity's events data.
 * Each emission picks ad providers from app_ads, loads the before-video ad, then filters, sorts
 * and pads the channels and installs a new adapter. A tap stores its destination in
 * localDestination; once the ad has loaded, navigation waits for onFinishedAds, otherwise it
 * happens at once.
 */
package com.dream.iptv.livefootballtv.ui.app.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.dream.iptv.livefootballtv.R
import com.dream.iptv.livefootballtv.adsData.AdManager
import com.dream.iptv.livefootballtv.databinding.AbstractChannelsFragmentBinding
import com.dream.iptv.livefootballtv.models.Channel
import com.dream.iptv.livefootballtv.ui.app.adapters.ChannelAdapter
import com.dream.iptv.livefootballtv.utils.interfaces.ChannelClickListener
import com.dream.iptv.livefootballtv.utils.interfaces.ItemClickListener
import com.dream.iptv.livefootballtv.utils.objects.AdConfig
import com.dream.iptv.livefootballtv.viewModel.ChannelViewModel

class ChannelFragment : Fragment(), ItemClickListener, ChannelClickListener {

    var channelAdapter: ChannelAdapter? = null
    private var binding: AbstractChannelsFragmentBinding? = null
    /**
     * Scoped to the activity, so other fragments of that activity share it; if no activity is
     * attached on first access, lazy caches null for good.
     */
    private val viewModel by lazy { activity?.let { ViewModelProvider(it)[ChannelViewModel::class.java] } }
    private var adManager: AdManager? = null
    /**
     * "none", compared case-insensitively in channelClick, means taps navigate without an ad.
     */
    private var beforeVideoProvider = "none"
    private var nativeProvider = "none"
    /**
     * Set only by onBeforeVideoAdResult; while false, every tap navigates directly.
     */
    private var loadSuccess = false
    private var extra3 = ""
    /**
     * Kept so onFinishedAds knows where to go after the ad.
     */
    private var localDestination: NavDirections? = null

    override fun onResume() {
        super.onResume()
        loadEventData()

    }

    /**
     * The type argument is passed on as the adapter position.
     */
    override fun onItemClick(id: NavDirections, type: Int) = channelClick(id, type)

    override fun channelClick(viewId: NavDirections, position: Int) {
        try {
            // A negative position, such as -1, navigates without refreshing any row.
            if (position >= 0) {
                channelAdapter?.notifyItemChanged(position)
            }
            localDestination = viewId
            if (loadSuccess){
                if (!beforeVideoProvider.equals("none",true)){
                    // Navigation continues in onFinishedAds once the ad is done
                    adManager?.showAd(beforeVideoProvider)
                }else{
                    findNavController().navigate(viewId)
                }
            }else{
                findNavController().navigate(viewId)
            }

        }catch (e:Exception){
            // Any exception, for example from navigate, is only logged and the tap is dropped.
            Log.d("Exception", "mess", e)
        }
    }

    override fun onBeforeVideoAdResult(value: String) {
        loadSuccess = value.equals("success", true)
    }

    override fun onFinishedAds() {
        // Null until a channel is tapped, so an ad finishing earlier does nothing.
        if (localDestination != null) {
            findNavController().navigate(this.localDestination!!)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_channels, container, false)
        binding = DataBindingUtil.bind(view)
        binding?.listener = this
        // The fragment is passed to AdManager along with the context and activity.
        adManager = context?.let { ctx -> activity?.let { act -> AdManager(ctx, act, this) } }
        // The middle ad is preloaded only for the startapp provider.
        if (AdConfig.middleAdProvider.equals("startapp",true)){
            Log.d("providerval", "mid${AdConfig.middleAdProvider}")
            adManager?.loadAd(AdConfig.middleAdProvider, "Middle", null, null, null,null)
        }
        this.binding?.backIcon?.setOnClickListener {
            findNavController().navigate(R.id.event)
        }
        return view
    }

    // Keeps live channels only and inserts null placeholder entries between them
    private fun buildChannelList(data: List<Channel>): List<Channel?> {
        val list = ArrayList<Channel?>()
        for (i in data.indices) {
            // Throws if live is null; observeChannels passes only channels whose live is true.
            val isLive = data[i].live!!
            if (isLive) {

                // Positions refer to the input list: five live channels c0..c4 give [c0, c1, null,
                // c2, c3, c4].
                if (i % 5 == 2) {
                    list.add(null)
                }
                list.add(data[i])
                // With exactly two channels a trailing null is added, giving [c0, c1, null].
                if (data.size == 2) {
                    if (i == 1) {
                        list.add(null)
                    }
                }
            }
        }
        return list
    }

    fun observeChannels(channels: List<Channel>?) {
        // Each resume replaces the earlier observer rather than adding another.
        viewModel?.getEventsData()?.removeObservers(viewLifecycleOwner)
        viewModel?.getEventsData()?.observe(viewLifecycleOwner) {
            if (!it.extra_3.isNullOrEmpty()) {
                extra3 = it.extra_3!!
            }
            if (!it.app_ads.isNullOrEmpty()) {
                // getAdProvider picks a provider for each named placement from the same app_ads
                // value.
                beforeVideoProvider = adManager?.getAdProvider(it.app_ads!!, "BeforeVideo").toString()
                nativeProvider = adManager?.getAdProvider(it.app_ads!!, "native").toString()
                AdConfig.location2TopProvider = adManager?.getAdProvider(it.app_ads!!, "Location2Top").toString()
                AdConfig.location2BottomProvider = adManager?.getAdProvider(it.app_ads!!, "Location2Bottom").toString()
                AdConfig.locationAfter = adManager?.getAdProvider(it.app_ads!!, "AfterVideo").toString()

                if (beforeVideoProvider.equals("startapp",true)){
                    // For startapp the ad is reloaded only while videoFinish is true, and the flag
                    // is cleared right away, so later emissions skip it until it is set again.
                    if (AdConfig.videoFinish){
                            AdConfig.videoFinish = false
                            adManager?.loadAd(beforeVideoProvider, "BeforeVideo", null, null, null,null)
                    }
                }else{
                    adManager?.loadAd(beforeVideoProvider, "BeforeVideo", null, null, null,null)
                }

            }
            val list = ArrayList<Channel>()
            channels?.forEach { model ->
                if (model.live == true) {
                    // Selection is reset on every emission, so no row stays highlighted after a
                    // resume.
                    model.selected = false
                    list.add(model)
                }
            }
            if (list.isNotEmpty()) {
                binding?.noChannelIcon?.visibility = View.GONE
                binding?.noChannelText?.visibility = View.GONE
                if (list.size > 1) {
                    // Ascending priority; sortBy keeps the input order for equal priorities.
                    list.sortBy { it.priority }
                }

                val builtList = buildChannelList(list)
                // A new adapter is built on each emission; if context or adManager is null it
                // stays null and the recycler gets no adapter.
                this.channelAdapter =
                    context?.let { ctx -> adManager?.let { ads -> ChannelAdapter(ctx, this, builtList, nativeProvider, ads, extra3) } }
                this.binding?.channelRecycler?.layoutManager = LinearLayoutManager(context)
                this.binding?.channelRecycler?.adapter = channelAdapter
                channelAdapter?.submitList(builtList)
            } else {
                // When no channel is live, the empty-state views show, but any adapter set earlier
                // is left in place.
                binding?.noChannelIcon?.visibility = View.VISIBLE
                binding?.noChannelText?.visibility = View.VISIBLE

            }
        }
    }


    private fun loadEventData() {
        val args: ChannelFragmentArgs by navArgs()

        binding?.setEvent(args.selectedEvent)
        // Counts every channel, live or not, and shows "null" when the event is null.
        binding?.channelCount?.text = args.selectedEvent?.channels?.size.toString()
        observeChannels(args.selectedEvent?.channels)
    }


}
