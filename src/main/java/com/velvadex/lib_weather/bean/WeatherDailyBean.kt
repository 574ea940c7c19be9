/*
 * Gson fills these from the daily response by field name. Each read of weatherCodeDayImg maps
 * code_day through WeatherIcons, so "12" gives the rain drawable.
 */
package com.velvadex.lib_weather.bean

import com.velvadex.lib_weather.WeatherIcons

/** The weather service's 15-day forecast: `{"result": {"daily": [...]}}`. */
class WeatherDailyBean(val result: Result) {
    class Result(val daily: List<Daily>) {
        class Daily(
            val date: String,
            val text_day: String,
            val text_night: String,
            val code_day: String,
            val high: String,
            val low: String
        ) {
            val weatherCodeDayImg: Int get() = WeatherIcons.forCode(code_day)
        }
    }
}
