package com.velvadex.lib_weather

import com.velvadex.common.R

/** Weather codes in groups: 0-3 clear, 4-9 cloudy, 10-20 rain, 21-25 snow; anything else unknown. */
object WeatherIcons {
    /**
     * A code that is not a whole number, like "3a", falls to unknown, as do negatives and codes
     * above 25.
     */
    fun forCode(code: String): Int = when (code.toIntOrNull()) {
        in 0..3 -> R.drawable.weather_clear
        in 4..9 -> R.drawable.weather_cloudy
        in 10..20 -> R.drawable.weather_rain
        in 21..25 -> R.drawable.weather_snow
        else -> R.drawable.weather_unknown
    }
}
