package com.velvadex.lib_weather

import android.content.Context
import com.google.gson.Gson
import com.velvadex.common.R
import com.velvadex.lib_weather.bean.WeatherDailyBean
import com.velvadex.lib_weather.bean.WeatherHourlyBean
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Fetches the forecasts from the weather service. Its base URL is the setting "base_url" in the
 * "weather" preferences, else the string resource weather_base_url. Blocking: call off the main
 * thread.
 */
object WeatherApi {
    /**
     * One client is shared by every call, so connections are pooled.
     */
    private val client = OkHttpClient()
    private val gson = Gson()

    /**
     * A stored base_url takes precedence over the resource value.
     */
    private fun baseUrl(context: Context): String =
        context.getSharedPreferences("weather", Context.MODE_PRIVATE).getString("base_url", null)
            ?: context.getString(R.string.weather_base_url)

    fun hourly(context: Context): List<WeatherHourlyBean.Result.Hour> =
        get(context, "hourly", WeatherHourlyBean::class.java).result.hourly

    fun daily(context: Context): List<WeatherDailyBean.Result.Daily> =
        get(context, "daily", WeatherDailyBean::class.java).result.daily

    private fun <T> get(context: Context, path: String, type: Class<T>): T {
        // Trailing slashes are trimmed, so "…/api/" and "…/api" both give "…/api/hourly".
        val request = Request.Builder().url(baseUrl(context).trimEnd('/') + "/" + path).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("weather service answered ${response.code}")
            // use closes the response even when parsing throws.
            return gson.fromJson(response.body!!.charStream(), type)
        }
    }
}
