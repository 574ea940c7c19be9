/*
 * Adapter for hourly forecast rows. After CommonAdapter's generic binding it sets the weather icon
 * from the item's resource id and fills in the wind direction text.
 */
package com.velvadex.common.adapter

import android.content.Context
import android.view.View
import com.velvadex.common.databinding.ItemHour24Binding
import com.velvadex.lib_base.common.CommonAdapter
import com.velvadex.lib_base.common.DataBindingViewHolder
import com.velvadex.lib_weather.bean.WeatherHourlyBean

class TempHourlyAdapter(context: Context, itemLayout: Int, brId: Int, list: MutableList<WeatherHourlyBean.Result.Hour>, listener: ((View, Int) -> Unit)? = null)
    : CommonAdapter<WeatherHourlyBean.Result.Hour, ItemHour24Binding>(context, itemLayout, brId, list, listener) {

    override fun onBindViewHolder(holder: DataBindingViewHolder<ItemHour24Binding>, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.binding.itemImg.setImageResource(list[position].weatherCodeImg)
        // "风" is appended only when the direction is under 3 characters. For example, "东北" (length
        // 2) becomes "东北风", while a 3-character value is shown unchanged.
        holder.binding.wind.text = list[position].wind_direction.takeIf {
            it.length < 3
        }?.plus("风") ?: list[position].wind_direction
    }
}
