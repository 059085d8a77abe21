/*
 * Robolectric tests of the app's data binding, run on an activity whose backend URL points at a
 * closed loopback port. One test inflates every layout through DataBindingUtil, then checks the
 * exact binding class returned and that its expressions settle. The other sets binding variables
 * and reads them back from the views. Its last part ties the home screen's swipe-refresh spinner
 * to the activity's view model, where the failed load turns refreshing off again.
 */
package com.dream.iptv.livefootballtv.ui

import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dream.iptv.livefootballtv.R
import com.dream.iptv.livefootballtv.databinding.ActivityExoTestPlayerBinding
import com.dream.iptv.livefootballtv.databinding.ActivityMainBinding
import com.dream.iptv.livefootballtv.databinding.ActivitySplashBinding
import com.dream.iptv.livefootballtv.databinding.ChannelItemBinding
import com.dream.iptv.livefootballtv.databinding.ChannelItemBindingImpl
import com.dream.iptv.livefootballtv.databinding.ChannelsFragmentBinding
import com.dream.iptv.livefootballtv.databinding.ConfirmDialogBinding
import com.dream.iptv.livefootballtv.databinding.EventItemBinding
import com.dream.iptv.livefootballtv.databinding.EventItemBindingImpl
import com.dream.iptv.livefootballtv.databinding.HomeFragmentBindingImpl
import com.dream.iptv.livefootballtv.databinding.MoreScreenLayoutBindingImpl
import com.dream.iptv.livefootballtv.databinding.NativeAdBindingImpl
import com.dream.iptv.livefootballtv.databinding.NativeAdLayoutBinding
import com.dream.iptv.livefootballtv.databinding.PlaybackControlViewBinding
import com.dream.iptv.livefootballtv.databinding.UpdateDialogBinding
import com.dream.iptv.livefootballtv.models.Channel
import com.dream.iptv.livefootballtv.models.Event
import com.dream.iptv.livefootballtv.ui.app.activities.MainActivity
import com.dream.iptv.livefootballtv.utils.objects.AdConfig
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * Each test builds its own MainActivity. ServerSocket(0) is given a free port, and use closes
     * it again. The URL is set before setup(), which runs create, start and resume, so requests
     * made while the activity comes up go to that port.
     */
    private fun activity(): MainActivity {
        // No backend: the events load fails at once, on a closed loopback port.
        AdConfig.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun everyLayoutInflatesAndBindsThroughDataBindingUtil() {
        val activity = activity()
        assertEquals(ActivityMainBinding::class.java, activity.binding.javaClass)
        assertEquals(MoreScreenLayoutBindingImpl::class.java, activity.binding.moreScreenLayout.javaClass)
        // Maps each layout id to the exact class DataBindingUtil must return. assertEquals
        // compares runtime classes, so an abstract type where an Impl is listed would fail.
        // app_update_layout and update_dialog both expect UpdateDialogBinding.
        val expected = mapOf(
            R.layout.activity_splash to ActivitySplashBinding::class.java,
            R.layout.activity_exo_test_player to ActivityExoTestPlayerBinding::class.java,
            R.layout.app_update_layout to UpdateDialogBinding::class.java,
            R.layout.update_dialog to UpdateDialogBinding::class.java,
            R.layout.custom_layout2 to ConfirmDialogBinding::class.java,
            R.layout.exo_playback_control_view to PlaybackControlViewBinding::class.java,
            R.layout.fragment_channels to ChannelsFragmentBinding::class.java,
            R.layout.home_fragment to HomeFragmentBindingImpl::class.java,
            R.layout.item_layout_channels to ChannelItemBindingImpl::class.java,
            R.layout.item_layout_events to EventItemBindingImpl::class.java,
            R.layout.layout_fb_native_ad to NativeAdBindingImpl::class.java,
            R.layout.more_screen_layout to MoreScreenLayoutBindingImpl::class.java,
            R.layout.native_ad_layout to NativeAdLayoutBinding::class.java,
        )
        for ((layout, type) in expected) {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, layout, null, false)
            assertEquals(type, binding.javaClass)
            // Evaluates every expression now with no variables set, so one that throws on missing
            // data fails the test here; nothing may remain pending afterwards.
            binding.executePendingBindings()
            assertTrue(!binding.hasPendingBindings())
        }
    }

    @Test
    fun variablesReachTheirViews() {
        val activity = activity()
        val inflater = activity.layoutInflater
        val event = EventItemBinding.inflate(inflater, null, false)
        // Setting a variable only schedules the update, so each check runs after
        // executePendingBindings.
        event.event = Event(name = "Derby Night")
        event.executePendingBindings()
        assertEquals("Derby Night", (event as EventItemBindingImpl).eventName.text.toString())

        val channel = ChannelItemBinding.inflate(inflater, null, false)
        channel.channel = Channel(name = "Sports HD")
        channel.executePendingBindings()
        assertEquals("Sports HD", channel.channelName.text.toString())

        val update = DataBindingUtil.inflate<UpdateDialogBinding>(inflater, R.layout.update_dialog, null, false)
        // Checks only that each field holds the view with that id; titleText holds app_update_txt,
        // so these field names do not follow their ids.
        assertEquals(R.id.no_thanks, update.noThanks.id)
        assertEquals(R.id.app_update_txt, update.titleText.id)

        val header = DataBindingUtil.inflate<ChannelsFragmentBinding>(inflater, R.layout.fragment_channels, null, false)
        header.setEvent(Event(name = "Champions Final"))
        header.executePendingBindings()
        assertEquals("Champions Final", header.channelName.text.toString())

        // The home screen's spinner follows the model's refreshing, and a pull calls refresh().
        val home = DataBindingUtil.inflate<HomeFragmentBindingImpl>(inflater, R.layout.home_fragment, null, false)
        // Without a lifecycle owner the binding does not observe LiveData, and the spinner would
        // not follow refreshing.
        home.lifecycleOwner = activity
        val model = activity.binding.viewModel!!
        home.setViewModel(model)
        model.getRefreshing().value = true
        home.executePendingBindings()
        assertTrue(home.swipeRefresh.isRefreshing)
        model.getRefreshing().value = false
        // Invokes the listener the layout gives the swipe layout, as a pull would. refresh() has
        // set refreshing to true by the time it returns, as the next line checks.
        home.refreshListener!!.onRefresh()
        assertTrue(model.getRefreshing().value!!)
        // The load fails (no backend), which stops the spinner.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (model.getRefreshing().value == false) return@repeat
            Thread.sleep(10)
        }
        // Copies the latest refreshing value into the view before it is read.
        home.executePendingBindings()
        assertFalse(home.swipeRefresh.isRefreshing)
    }
}
