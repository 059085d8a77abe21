/*
 * Runs the whole app once against a local BackendServer and prints each screen, asserting nothing,
 * so it works as a launcher more than a check. It starts the server over the data folder and
 * points AdConfig.baseUrl at it. It then builds MainActivity and walks events, channels and player
 * by tapping RecyclerView rows, idling the main looper between steps. Each stage ends early with a
 * printed reason when its screen stays empty or a tap opens nothing.
 */
package com.dream.iptv.livefootballtv

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dream.iptv.livefootballtv.ui.app.activities.MainActivity
import com.dream.iptv.livefootballtv.ui.app.activities.PlayerScreen
import com.dream.iptv.livefootballtv.utils.objects.AdConfig
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start (README): the backend stand-in on loopback over a data folder, then MyApp and
 * MainActivity in Robolectric. It prints what the screens show while it opens the event named by
 * -Devent and plays its channel named by -Dchannel (default: the first of each).
 * Settings: -Dbackend.data (default stubs/backend/data), -Dbackend.port (default: any free one).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * Each round runs the main thread's posted work and then checks. After 1000 rounds, at least
     * ten seconds of sleeping, it returns false instead of throwing.
     */
    private fun idleUntil(condition: () -> Boolean): Boolean {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(10)
        }
        return false
    }

    /**
     * Depth-first collection of non-empty texts. An EditText is a TextView too, so typed text is
     * included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Only the children currently laid out count, not every item in the adapter.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    @Test
    fun start() {
        val data = File(System.getProperty("backend.data", "stubs/backend/data"))
        // Port "0" means any free port.
        val backend = BackendServer(data, System.getProperty("backend.port", "0").toInt()).start()
        println("backend stand-in at ${backend.baseUrl} over $data")
        AdConfig.baseUrl = backend.baseUrl
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val events = activity.findViewById<RecyclerView>(R.id.gameRecycler)
        if (!idleUntil { events.childCount > 0 }) {
            println("events screen: empty (${texts(activity.findViewById(R.id.noEventText))})")
            return
        }
        println("events screen: " + rows(events).map { texts(it) })
        val event = System.getProperty("event")
        (rows(events).firstOrNull { texts(it).contains(event) } ?: rows(events).first()).performClick()
        val channels = activity.findViewById<RecyclerView>(R.id.channelRecycler)
        // The channel list is looked up again on every round because it belongs to the screen
        // opened by the tap. Until then it may be null, and the elvis turns that into 0 children.
        idleUntil { activity.findViewById<RecyclerView>(R.id.channelRecycler)?.childCount ?: 0 > 0 }
        val channelList = activity.findViewById<RecyclerView>(R.id.channelRecycler) ?: channels
        println("channels screen: " + texts(activity.findViewById(R.id.channelCard)) + " " + rows(channelList).map { texts(it) })
        val wanted = System.getProperty("channel")
        // && binds tighter than ||. With no -Dchannel the first row with any text wins; otherwise
        // the first row whose texts contain the name.
        val row = rows(channelList).firstOrNull { wanted == null && texts(it).isNotEmpty() || texts(it).contains(wanted) }
        if (row == null) {
            println("no channel $wanted")
            return
        }
        // Requests counted before the tap are dropped later, so only the player's requests are
        // printed.
        val before = backend.requests.size
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A null nextStartedActivity means the tap started nothing. return println(...) prints
        // that and ends the method.
        val intent = shadowOf(activity).nextStartedActivity ?: return println("the tap opened no player")
        println("player screen: ${intent.extras}")
        // Robolectric records the started intent but launches nothing, so the player is built from
        // that intent here.
        Robolectric.buildActivity(PlayerScreen::class.java, intent).setup()
        // The wait's result is ignored, so the printout below happens whether or not a playlist
        // (.m3u8) was requested.
        idleUntil { backend.requests.drop(before).any { it.contains(".m3u8") } }
        println("backend saw: " + backend.requests.drop(before))
        backend.stop()
    }
}
