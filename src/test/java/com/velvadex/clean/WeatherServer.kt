package com.velvadex.clean

import android.content.Context
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

/**
 * A weather service on 127.0.0.1 serving the forecast files in src/test/resources/weather with
 * the given status; [use] points the app's weather setting at it.
 */
class WeatherServer(status: Int = 200) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/weather/") { exchange ->
            val body = File("src/test/resources" + exchange.requestURI.path).readBytes()
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    fun use(context: Context) = apply {
        context.getSharedPreferences("weather", Context.MODE_PRIVATE).edit()
            .putString("base_url", "http://127.0.0.1:${server.address.port}/weather/").commit()
    }

    override fun close() = server.stop(0)
}
