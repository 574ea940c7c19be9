/*
 * Lays out the hourly list horizontally and the daily list vertically, then loads both forecasts
 * in a coroutine. The blocking WeatherApi calls run on the IO dispatcher inside runCatching. Back
 * on the main thread, success gives each list its adapter; failure is logged and the empty view is
 * shown.
 */
package com.velvadex.common.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.common.BR
import com.velvadex.common.R
import com.velvadex.common.adapter.TempDailyAdapter
import com.velvadex.common.adapter.TempHourlyAdapter
import com.velvadex.lib_weather.WeatherApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Weather tab: the 24-hour forecast in a horizontal list and the 15-day forecast below it. */
class WeatherFragment : Fragment(R.layout.fragment_weather) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rvHour = view.findViewById<RecyclerView>(R.id.rv_hour)
        val rvDay = view.findViewById<RecyclerView>(R.id.rv_day)
        rvHour.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvDay.layoutManager = LinearLayoutManager(requireContext())
        // The view's lifecycle scope cancels this load when the view is destroyed, so a late
        // result is not applied to a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            val context = requireContext().applicationContext
            val forecast = withContext(Dispatchers.IO) {
                // hourly runs first; if either call throws, the pair fails as a whole and neither
                // list gets an adapter.
                runCatching { WeatherApi.hourly(context) to WeatherApi.daily(context) }
            }
            forecast.onSuccess { (hours, days) ->
                rvHour.adapter = TempHourlyAdapter(requireContext(), R.layout.item_hour24, BR.item, hours.toMutableList())
                rvDay.adapter = TempDailyAdapter(requireContext(), R.layout.item_day15_list, BR.item, days.toMutableList())
            }.onFailure {
                Log.w("WeatherFragment", "forecast not loaded", it)
                view.findViewById<View>(R.id.tv_empty).visibility = View.VISIBLE
            }
        }
    }
}
