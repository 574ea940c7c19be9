package com.velvadex.clean

import android.content.Context
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

/**
 * A weather service on 127.0.0.1 serving the forecast files in src/test/resources/weather with
 * the given status; [use] points the app's weather setting at it.
 */
class WeatherServer(status: Int = 200) : AutoCloseable {
    /**
     * Port 0 lets the system pick a free port. A backlog of 0 means the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/weather/") { exchange ->
            val body = File("src/test/resources" + exchange.requestURI.path).readBytes()
            // Every file is sent with the same status, so WeatherServer(500) still sends the
            // forecast body.
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    /**
     * Ends in a slash so request paths resolve under /weather/.
     */
    val url = "http://127.0.0.1:${server.address.port}/weather/"

    fun use(context: Context) = apply {
        // commit() writes synchronously, so the setting is in place before the app starts.
        context.getSharedPreferences("weather", Context.MODE_PRIVATE).edit().putString("base_url", url).commit()
    }

    override fun close() = server.stop(0)
}

/** Runs the main looper, letting background work finish, until [done] holds (10 s at most). */
fun idleUntil(done: () -> Boolean) {
    // The timeout uses wall-clock time, because idleFor moves only the looper's own clock.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Gives background threads real time to post their results.
        Thread.sleep(20)
        // Advancing the paused looper by 500 ms also runs delayed posts, not just the ones already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
