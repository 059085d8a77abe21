package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on loopback over a data
 * folder. POST details answers the folder's details.json ({base} becomes this server's address);
 * POST get_url turns {channel_url, passphrase} into a playable url when the passphrase is the data
 * set's; GET / answers the caller's address (the ip call); any other GET serves the folder's files
 * (HLS playlists, segments, images). Every request path is kept in [requests].
 */
class BackendServer(private val dataDir: File, port: Int = 0) {
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val requests: MutableList<String> = CopyOnWriteArrayList()

    val baseUrl: String
        get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            exchange.use { handle(it) }
        }
    }

    fun start(): BackendServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun details(): JsonObject =
        gson.fromJson(File(dataDir, "details.json").readText().replace("{base}", baseUrl), JsonObject::class.java)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests.add(exchange.requestURI.toString())
        when {
            exchange.requestMethod == "POST" && path == "/details" -> send(exchange, 200, gson.toJson(details()))
            exchange.requestMethod == "POST" && path == "/get_url" -> {
                val request = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
                val passphrase = request?.get("passphrase")?.asString
                val channelUrl = request?.get("channel_url")?.asString
                if (channelUrl == null || passphrase != details().get("passphrase")?.asString) {
                    send(exchange, 403, "{\"error\":\"bad passphrase\"}")
                } else {
                    send(exchange, 200, gson.toJson(mapOf("url" to baseUrl + "hls" + channelUrl)))
                }
            }
            path == "/" -> send(exchange, 200, gson.toJson(exchange.remoteAddress.address.hostAddress))
            else -> {
                val file = File(dataDir, path).canonicalFile
                if (!file.path.startsWith(dataDir.canonicalPath) || !file.isFile || file.name == "details.json") {
                    send(exchange, 404, "{\"error\":\"not found\"}")
                } else {
                    val type = when (file.extension) {
                        "m3u8" -> "application/vnd.apple.mpegurl"
                        "ts" -> "video/mp2t"
                        "png" -> "image/png"
                        else -> "application/octet-stream"
                    }
                    send(exchange, 200, file.readBytes(), type)
                }
            }
        }
    }

    private fun send(exchange: HttpExchange, code: Int, body: String) =
        send(exchange, code, body.toByteArray(), "application/json")

    private fun send(exchange: HttpExchange, code: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.write(body)
    }

    companion object {
        /** Arguments: the data folder, and the port (0, or none, for any free one). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(File(args.getOrElse(0) { "stubs/backend/data" }), args.getOrNull(1)?.toInt() ?: 0)
            server.start()
            println("backend at ${server.baseUrl}")
        }
    }
}
