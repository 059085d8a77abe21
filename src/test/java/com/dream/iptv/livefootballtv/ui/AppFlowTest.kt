/*
 * Drives the app through MainActivity under Robolectric as a user would, against one BackendServer
 * over the data folder shared by all tests. It covers the events grid, search and filter, pull to
 * refresh, an event's channel list, and the player for three channel types. Before each test
 * AdConfig.baseUrl points at the server, and the test waits until the grid shows text. waitUntil
 * idles the main looper between checks and, on timeout, lists the requests the server saw. The
 * player tests read those requests to see which stream addresses were fetched, and reflection
 * reads LiveData's observer count and SwipeRefreshLayout's listener.
 */
package com.dream.iptv.livefootballtv.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.dream.iptv.livefootballtv.R
import com.dream.iptv.livefootballtv.models.Channel
import com.dream.iptv.livefootballtv.models.DataStone
import com.dream.iptv.livefootballtv.models.Event
import com.dream.iptv.livefootballtv.ui.app.activities.MainActivity
import com.dream.iptv.livefootballtv.ui.app.activities.PlayerScreen
import com.dream.iptv.livefootballtv.ui.app.activities.PlayerScreenArgs
import com.dream.iptv.livefootballtv.utils.objects.AdConfig
import com.dream.iptv.livefootballtv.viewModel.ChannelViewModel
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The app as a user drives it, from the launcher, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AppFlowTest {
    companion object {
        /**
         * The lazy start happens once, on first use, and the server and its requests list are
         * shared by every test. Checks therefore compare counts or use contains, never the full
         * list.
         */
        val backend: BackendServer by lazy { BackendServer(File("stubs/backend/data")).start() }
    }

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun startApp() {
        AdConfig.baseUrl = backend.baseUrl
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // setup takes the activity through create, start and resume. Rows appear only after the
        // events load and the looper runs their delivery.
        waitUntil("events") { texts(recycler(R.id.gameRecycler)).isNotEmpty() }
    }

    /**
     * Up to 1000 rounds with 10 ms sleeps. A timeout throws with the requests seen so far, to show
     * whether the app ever asked the server.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what; backend saw ${backend.requests}")
    }

    private fun recycler(id: Int): RecyclerView = activity.findViewById(id)

    private fun texts(view: View): List<String> = when {
        view is TextView -> if (view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tapRow(recyclerId: Int, text: String) {
        val list = recycler(recyclerId)
        // first throws NoSuchElementException when no laid-out row carries the text.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }
        row.performClick()
        // Idling lets the work posted by the click, such as navigation, run before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The events screen's pull-to-refresh layout, the root of home_fragment. */
    private fun spinner(): SwipeRefreshLayout = generateSequence(recycler(R.id.gameRecycler) as View) { it.parent as? View }
        .filterIsInstance<SwipeRefreshLayout>().first()

    /** Binds the first row's holder again, as a tap on another row does, and lets the frame run. */
    private fun rebindFirstRow(recyclerId: Int) {
        // The payload goes to onBindViewHolder's payload list. idleFor then moves the looper clock
        // on by one second, so delayed posts from that bind run too.
        recycler(recyclerId).adapter!!.notifyItemChanged(0, "rebind")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Fetched on each access through the activity's ViewModelStore, so it reaches the same
     * ChannelViewModel instance every time.
     */
    private val events: LiveData<DataStone> get() = ViewModelProvider(activity)[ChannelViewModel::class.java].getEventsData()

    private fun observers(data: LiveData<*>): Int =
        (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(data) as SafeIterableMap<*, *>).size()

    private fun currentDestination() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    @Test
    fun startShowsLiveEventsByPriorityAndStartsTheEnabledAds() {
        assertEquals(listOf("Derby Night", "Champions Final"), texts(recycler(R.id.gameRecycler)))
        rebindFirstRow(R.id.gameRecycler)
        // Binding a row again must not change what it shows.
        assertEquals(listOf("Derby Night", "Champions Final"), texts(recycler(R.id.gameRecycler)))
        assertEquals(R.id.event, currentDestination())
        // app_ads enables admob, unity and startapp; facebook and chartboost are off.
        assertTrue(AdConfig.initAdmobSdk && AdConfig.unitySdkInit && AdConfig.startAppSdkInit)
        assertFalse(AdConfig.initFacebookSdk || AdConfig.chartboostSdkInit)
        assertFalse(spinner().isRefreshing)

        // A pull, as the layout makes it: the spinner shows, then its listener runs.
        val loads = backend.requests.count { it == "/details" }
        // mListener is the layout's private refresh listener. Calling it directly does what a
        // user's pull triggers.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        spinner().isRefreshing = true
        (listener.get(spinner()) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The reload counts as done only when a new /details request was seen and the spinner has
        // stopped.
        waitUntil("the reload") { backend.requests.count { it == "/details" } > loads && !spinner().isRefreshing }
        assertEquals(listOf("Derby Night", "Champions Final"), texts(recycler(R.id.gameRecycler)))
    }

    @Test
    fun searchNarrowsTheGridAndTheFilterIconToggles() {
        activity.findViewById<View>(R.id.searchLayout).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.searchBarLayout).visibility)
        activity.findViewById<EditText>(R.id.event_edittext).setText("derby")
        shadowOf(Looper.getMainLooper()).idle()
        // "derby" matches "Derby Night" although the case differs.
        assertEquals(listOf("Derby Night"), texts(recycler(R.id.gameRecycler)))
        val observing = observers(events)
        activity.findViewById<View>(R.id.cancelIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.searchBarLayout).visibility)
        assertEquals(listOf("Derby Night", "Champions Final"), texts(recycler(R.id.gameRecycler)))
        // Cancelling again does not observe the events twice.
        activity.findViewById<View>(R.id.cancelIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(observing, observers(events))
        // An event without a name takes part in a search without matching it.
        val nameless = Event(live = true, priority = 9, channels = listOf(Channel(name = "Nameless Feed", live = true)))
        (events as MutableLiveData).value = events.value!!.copy(events = events.value!!.events!! + nameless)
        activity.findViewById<EditText>(R.id.event_edittext).setText("night")
        shadowOf(Looper.getMainLooper()).idle()
        // "night" still matches only "Derby Night", and the nameless event is left out without
        // breaking the filter.
        assertEquals(listOf("Derby Night"), texts(recycler(R.id.gameRecycler)))

        val filter = activity.findViewById<ImageView>(R.id.filterLayout)
        filter.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // createdFromResId shows which drawable the icon was given, here the cancel icon after the
        // tap.
        assertEquals(R.drawable.cancel, shadowOf(filter.drawable).createdFromResId)
    }

    @Test
    fun eventOpensItsChannelsWithAnAdSlotAndBackReturns() {
        tapRow(R.id.gameRecycler, "Champions Final")
        waitUntil("channels") { currentDestination() == R.id.channels && recycler(R.id.channelRecycler).childCount > 0 }
        // The channel card's first text is the event's name.
        assertEquals("Champions Final", activity.findViewById<TextView>(R.id.channelCount).let {
            texts(activity.findViewById(R.id.channelCard)).first()
        })
        val list = recycler(R.id.channelRecycler)
        // Live channels by priority, with a native ad slot (view type 1) before the third.
        assertEquals(listOf(0, 0, 1, 0), (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) })
        // The ad slot contributes no text, so only the three channel names appear.
        assertEquals(listOf("Sports HD", "Sports Edge", "Sports Peer"), texts(list))
        rebindFirstRow(R.id.channelRecycler)
        assertEquals(listOf("Sports HD", "Sports Edge", "Sports Peer"), texts(list))
        // Coming back to the screen observes the channels once, as before.
        val observing = observers(events)
        // Pausing and resuming the activity is the return to the screen.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(observing, observers(events))
        activity.findViewById<View>(R.id.backIcon).performClick()
        // The back icon must lead to the events destination again, with rows laid out.
        waitUntil("events again") { currentDestination() == R.id.event && recycler(R.id.gameRecycler).childCount > 0 }
    }

    private fun openPlayer(channel: String): PlayerScreenArgs {
        tapRow(R.id.gameRecycler, "Champions Final")
        waitUntil("channels") { currentDestination() == R.id.channels && recycler(R.id.channelRecycler).childCount > 0 }
        tapRow(R.id.channelRecycler, channel)
        // Robolectric records the intent from the row tap instead of launching it.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerScreen::class.java.name, intent.component?.className)
        // The player is built from that intent, so it receives the same extras.
        Robolectric.buildActivity(PlayerScreen::class.java, intent).setup()
        // The arguments are read back from the extras the channel row put in.
        return PlayerScreenArgs.fromBundle(intent.extras!!)
    }

    /**
     * The exact path, query included, must appear among the requests.
     */
    private fun awaitRequest(path: String) = waitUntil(path) { backend.requests.contains(path) }

    @Test
    fun flussonicChannelPlaysItsUrlWithTheDecryptedToken() {
        val args = openPlayer("Sports HD")
        assertEquals("flussonic", args.channleType)
        // The token appended here is the text LockDecryptorTest expects from decrypting the
        // backend's extra_3.
        assertEquals(backend.baseUrl + "hls/flussonic/index.m3u8?token=stream-token-7f3a", args.linkAppend)
        awaitRequest("/hls/flussonic/index.m3u8?token=stream-token-7f3a")
    }

    @Test
    fun cdnChannelResolvesItsStreamThroughGetUrl() {
        val args = openPlayer("Sports Edge")
        assertEquals("cdn", args.channleType)
        // This channel's stream path is kept in AdConfig.channel_url_val. It is played only after
        // a /get_url request.
        assertEquals("/cdn/index.m3u8", AdConfig.channel_url_val)
        awaitRequest("/get_url")
        // Both the /get_url call and the playlist request must reach the server.
        awaitRequest("/hls/cdn/index.m3u8")
    }

    @Test
    fun p2pChannelPlaysItsUrlWithTheDecryptedToken() {
        val args = openPlayer("Sports Peer")
        assertEquals("p2p", args.channleType)
        // This channel type also plays its own address with the decrypted token appended.
        awaitRequest("/hls/p2p/index.m3u8?token=stream-token-7f3a")
    }
}
