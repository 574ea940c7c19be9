/*
 * Gson fills these from the hourly response. weatherCodeImg maps code on each read, so "2" gives
 * the clear drawable.
 */
package com.velvadex.lib_weather.bean

import com.velvadex.lib_weather.WeatherIcons

/** The weather service's 24-hour forecast: `{"result": {"hourly": [...]}}`. */
class WeatherHourlyBean(val result: Result) {
    class Result(val hourly: List<Hour>) {
        class Hour(val time: String, val temperature: String, val code: String, val wind_direction: String) {
            val weatherCodeImg: Int get() = WeatherIcons.forCode(code)
        }
    }
}
