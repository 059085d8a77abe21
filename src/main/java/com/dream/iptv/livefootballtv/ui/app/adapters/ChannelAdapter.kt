/*
 * Shows a RecyclerView of channels with native ad rows mixed in, and turns a tap on a channel into
 * a navigation action handed to the ItemClickListener. The row kind comes from the constructor's
 * list, where a null entry marks an ad slot. Channel rows read their data from the submitted
 * currentList through getItem, so the two lists must line up index for index. Selection state
 * lives in the shared AdConfig fields positionClick and previousClick. The tap path builds a link
 * according to the channel's channel_type.
 */
package com.dream.iptv.livefootballtv.ui.app.adapters

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dream.iptv.livefootballtv.R
import com.dream.iptv.livefootballtv.adsData.AdManager
import com.dream.iptv.livefootballtv.databinding.ChannelItemBinding
import com.dream.iptv.livefootballtv.databinding.NativeAdLayoutBinding
import com.dream.iptv.livefootballtv.date.LockDecryptor
import com.dream.iptv.livefootballtv.models.Channel
import com.dream.iptv.livefootballtv.ui.app.fragments.PlayerNavigation
import com.dream.iptv.livefootballtv.utils.interfaces.ItemClickListener
import com.dream.iptv.livefootballtv.utils.objects.AdConfig
import com.dream.iptv.livefootballtv.utils.objects.UrlHelper

class ChannelAdapter constructor(
    val context: Context,
    private val navigateData: ItemClickListener,
    val list: List<Channel?>,
    private val adType: String,
    private val adManager: AdManager,
    private val encryptedToken: String
) : ListAdapter<Channel, RecyclerView.ViewHolder>(ChannelDiffCallback.DIFF_CALLBACK) {

    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them, so both
     * methods must use the same pair.
     */
    private val viewTypeChannel = 0
    private val viewTypeAd = 1


    // null entries in the list mark native ad slots
    override fun getItemViewType(position: Int): Int {
        return when (list[position]) {
            null -> viewTypeAd
            else -> viewTypeChannel
        }
    }

    /**
     * Whether two channels are the same item is decided by Channel's equals. Whether their
     * contents are unchanged is decided only by comparing name.
     */
    class ChannelDiffCallback : DiffUtil.ItemCallback<Channel>() {
        override fun areItemsTheSame(oldItem: Channel, newItem: Channel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Channel, newItem: Channel): Boolean {
            return oldItem.name == newItem.name
        }

        companion object {
            val DIFF_CALLBACK = ChannelDiffCallback()
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A non-recyclable holder stays tied to this row, which keeps the view matched with the
        // position captured by the click listener below.
        holder.setIsRecyclable(false)

        when (getItemViewType(position)){
            viewTypeAd ->{
                // Each row is bound through its own view's binding.
                val adBinding = DataBindingUtil.getBinding<NativeAdLayoutBinding>(holder.itemView)
                // The ad network is chosen by a case-insensitive match on adType. Any value other
                // than "facebook" or "admob" leaves the ad row unbound.
                if (adType.equals("facebook", true)) {
                    adBinding?.facebookAdLayout?.let {
                        adManager.bindFacebook(
                            it
                        )
                    }
                }else if (adType.equals("admob", true)) {
                    adBinding?.admobAdView?.let { adView ->
                        adManager.bindAdmob(
                            holder, adView
                        )
                    }
                }
            }


            else ->  {
                // This returns the binding that onCreateViewHolder attached with
                // DataBindingUtil.bind, or null if the view has none.
                val channelBinding = DataBindingUtil.getBinding<ChannelItemBinding>(holder.itemView)
                channelBinding?.channel = getItem(position)

                // A value of -1 means nothing is selected yet. Once a selection exists, the
                // selected item's flag is set, that row alone is painted grey, and every other
                // bound channel row is set to transparent.
                if (AdConfig.positionClick != -1){
                    val model: Channel? = getItem(AdConfig.positionClick)
                    model?.selected = true

                    if (position == AdConfig.positionClick){
                        channelBinding?.rootLayout?.setBackgroundColor(Color.parseColor("#A9A9A9"))
                    }else{
                        channelBinding?.rootLayout?.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.transparent)
                        )
                    }
                }

                // The listener uses the position captured when the row was bound, not the position
                // at the moment of the tap.
                holder.itemView.setOnClickListener {
                    AdConfig.positionClick = position

                    // The first tap only records the position. Later taps clear the previous
                    // item's flag and rebind its row. For example, tapping 2 and then 5 leaves
                    // positionClick at 5, sets item 2's selected to false, calls
                    // notifyItemChanged(2), and sets previousClick to 5.
                    if (AdConfig.previousClick == -1){
                        AdConfig.previousClick = position
                    }
                    else{
                        getItem(AdConfig.previousClick).selected = false
                        notifyItemChanged(AdConfig.previousClick)
                        AdConfig.previousClick = position
                    }

                    // Any exception while building the link is logged under the tag "Token", and
                    // no navigation happens for that tap.
                    try{
                        val model = getItem(position)
                        model.selected = true
                        if (getItem(position)?.channel_type.equals("flussonic", true)){
                           
                            // The decrypted value is written to the shared AdConfig.defaultString
                            // before the link is built.
                            AdConfig.defaultString = LockDecryptor().decrypt(encryptedToken)

                            val params = currentList[position].url?.let { UrlHelper.buildSuffix(it) }
                            // finalLink is the channel url followed by the suffix from
                            // UrlHelper.buildSuffix.
                            val finalLink = "${currentList[position].url}$params"

                            // The action passes the raw url as baseURL, the full link as
                            // linkAppend and "flussonic" as the channel type.
                            val action = PlayerNavigation.actionToPlayer(currentList[position].url, finalLink, "flussonic")
                            navigateData.onItemClick(action, position)
                        } else if (getItem(position)?.channel_type.equals("cdn", true)){
                            // A cdn channel navigates only when its url contains ".net" and
                            // AdConfig.passphraseVal is non-empty. Otherwise the tap changes only
                            // the selection.
                            if(currentList[position]?.url?.contains(".net") == true){
                                if(AdConfig.passphraseVal.length > 0){
                                    val urlParts = currentList[position]?.url?.split(".net")
                                    AdConfig.channel_url_val = urlParts?.get(1).toString()
                             
                                        // The player receives the fixed strings "baseLink" and
                                        // "linkAppend" here. The stream path itself travels
                                        // through AdConfig.channel_url_val.
                                        val action = PlayerNavigation.actionToPlayer("baseLink", "linkAppend", "cdn")
                                        navigateData.onItemClick(action, position)
                                    
                            }
                            }
                            
                        } else{
                            
                            // Every other channel_type, including a null one, takes this branch
                            // and is sent as "p2p".
                            AdConfig.defaultString = LockDecryptor().decrypt(encryptedToken)

                            val params = currentList[position].url?.let { UrlHelper.buildSuffix(it) }
                            val finalLink = "${currentList[position].url}$params"

                            val action = PlayerNavigation.actionToPlayer(currentList[position].url, finalLink, "p2p")
                            navigateData.onItemClick(action, position)
                        }
                    }catch (error: Exception){
                        Log.d("Token", "exception" + error.message)
                    }
                }
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType){
            viewTypeAd ->{
                // Inflating and then binding attaches a binding to the view, which is what lets
                // getBinding in onBindViewHolder find it later.
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.native_ad_layout, parent, false)
                DataBindingUtil.bind<NativeAdLayoutBinding>(view)
                return AdViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_layout_channels, parent, false)
                DataBindingUtil.bind<ChannelItemBinding>(view)
                return ChannelViewHolder(view)
            }
        }
    }


    class AdViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)



    class ChannelViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
