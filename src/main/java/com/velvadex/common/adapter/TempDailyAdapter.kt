/*
 * Adapter for daily forecast rows. It lets CommonAdapter perform the generic data binding, then
 * sets the daytime weather icon itself.
 */
package com.velvadex.common.adapter

import android.content.Context
import android.view.View
import com.velvadex.common.databinding.ItemDay15ListBinding
import com.velvadex.lib_base.common.CommonAdapter
import com.velvadex.lib_base.common.DataBindingViewHolder
import com.velvadex.lib_weather.bean.WeatherDailyBean

class TempDailyAdapter(context: Context, itemLayout: Int, brId: Int, list: MutableList<WeatherDailyBean.Result.Daily>, listener: ((View, Int) -> Unit)? = null): CommonAdapter<WeatherDailyBean.Result.Daily, ItemDay15ListBinding>(context, itemLayout, brId, list, listener) {
    override fun onBindViewHolder(holder: DataBindingViewHolder<ItemDay15ListBinding>, position: Int) {
        // The base binding runs first, so the icon set below is applied after it rather than being
        // overwritten.
        super.onBindViewHolder(holder, position)
        // weatherCodeDayImg is used directly as a drawable resource id.
        holder.binding.itemImgDay.setImageResource(list[position].weatherCodeDayImg)
    }
}
