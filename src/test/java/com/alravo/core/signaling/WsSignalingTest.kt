/*
 * Drives WsSignaling against a SignalingServer that each test instance starts. Every Peer connects
 * as soon as it is built and queues each JSON message it receives. exchange sends an offer one way
 * and a reject back, and checks that the server relays each with action, from_peer_id and payload.
 * The tests cover a plain WebSocket pair, a peer whose WebSocket is refused so it falls back to
 * HTTP polling and still exchanges both ways, and a polling flush to a closed port that must keep
 * its queued message.
 */
package com.alravo.core.signaling

import com.alravo.core.p2p.EngineExceptionListener
import com.alravo.core.utils.EngineException
import com.alravo.sdk.AlraVo
import com.google.gson.JsonObject
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signaling.SignalingServer

@RunWith(RobolectricTestRunner::class)
class WsSignalingTest {
    private val server = SignalingServer().start()

    private class Peer(server: SignalingServer, val id: String) : SignalListener {
        val signaling = WsSignaling(server.address(id), 0, id)
        val opened = CountDownLatch(1)
        val messages = LinkedBlockingQueue<JsonObject>()

        // The listener is set before connect, so an early onOpen or message reaches this peer.
        init {
            signaling.setListener(this)
            signaling.connect()
        }

        override fun onOpen() = opened.countDown()

        override fun onMessage(data: JsonObject, peerId: String?) {
            messages.add(data)
        }

        override fun onClose() {}

        fun await() = assertTrue("$id opened", opened.await(10, TimeUnit.SECONDS))

        // A timed poll turns a lost message into an assertion error after ten seconds instead of a
        // hang.
        fun next(): JsonObject = messages.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("$id got nothing")
    }

    @After
    fun stopServer() = server.stop()

    private fun exchange(a: Peer, b: Peer) {
        val sdp = JsonObject().apply { addProperty("type", "offer"); addProperty("sdp", "v=0") }
        a.signaling.sendSignal(b.id, sdp, null)
        val signal = b.next()
        assertEquals("signal", signal.get("action").asString)
        assertEquals(a.id, signal.get("from_peer_id").asString)
        assertEquals(sdp, signal.getAsJsonObject("data"))

        // reason and fatal are relayed as top-level fields of the reject message, next to
        // from_peer_id.
        b.signaling.sendReject(a.id, "busy", true, null)
        val reject = a.next()
        assertEquals("reject", reject.get("action").asString)
        assertEquals(b.id, reject.get("from_peer_id").asString)
        assertEquals("busy", reject.get("reason").asString)
        assertTrue(reject.get("fatal").asBoolean)
    }

    @Test
    fun peersExchangeSignalsOverWebSocketsUntilTheServerCloses() {
        val a = Peer(server, "A").apply { await() }
        val b = Peer(server, "B").apply { await() }
        exchange(a, b)
        // Only A is closed by the server, so B's connection must stay open.
        server.close("A", "bye")
        // This waits at most 500 rounds of 10 ms. Once A is closed, return@repeat skips the sleep
        // in every remaining round, so the wait ends almost at once.
        repeat(500) { if (a.signaling.isClosed()) return@repeat; Thread.sleep(10) }
        assertTrue(a.signaling.isClosed())
        assertTrue(b.signaling.isOpen())
    }

    @Test
    fun refusedWebSocketFallsBackToPollingAndReportsTheFailure() {
        val failures = LinkedBlockingQueue<EngineException>()
        // The listener is registered on the global engine, so the refused WebSocket's error
        // arrives here through onSignalException.
        AlraVo.getInstance()!!.registerExceptionListener(object : EngineExceptionListener {
            override fun onSignalException(e: EngineException) { failures.add(e) }
            override fun onTrackerException(e: EngineException) {}
            override fun onSchedulerException(e: EngineException) {}
            override fun onOtherException(e: EngineException) {}
        })
        // The id puts the letters ws in the address's query too; only its scheme changes for polling.
        server.refuseWebSocket.add("Bws")
        val a = Peer(server, "A").apply { await() }
        val b = Peer(server, "Bws").apply { await() }
        // The exception reported for the refusal must carry 403 in its message, and it must arrive
        // within five seconds.
        assertTrue(failures.poll(5, TimeUnit.SECONDS)!!.message!!.contains("403"))
        // B counts as open although its WebSocket is not connected, which shows it is running on
        // polling.
        assertTrue(b.signaling.isOpen() && !b.signaling.wsManager.isWsConnected())
        exchange(a, b)
        // Both directions are checked, since polling sends and receives on different paths from
        // the WebSocket.
        exchange(b, a)
    }

    @Test
    fun aFailedPollingFlushKeepsItsMessagesForTheNext() {
        // The port is freed as soon as it is bound, so every flush to it fails to connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        val polling = HttpPolling("ws://127.0.0.1:$closedPort/signal?id=C")
        val message = mapOf("action" to "signal", "to_peer_id" to "A")
        polling.pendingMessages.add(message)
        polling.flush()
        // sending stays true while a flush is under way. This waits up to about five seconds for
        // it to clear.
        repeat(500) { if (!polling.sending) return@repeat; Thread.sleep(10) }
        // After the failed flush, the message is still the only pending one.
        assertEquals(listOf(message), polling.pendingMessages.toList())
    }
}
