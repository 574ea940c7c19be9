/*
 * Binds one hourly forecast entry to a list row. setItem, or setVariable with the item id, stores
 * the hour and calls invalidateAll. executeBindings then writes the time, the temperature with a
 * degree sign and the wind direction.
 */
package com.velvadex.common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.common.BR;
import com.velvadex.common.R;
import com.velvadex.lib_weather.bean.WeatherHourlyBean;

public class ItemHour24Binding extends BindingBase {
    public final TextView time;
    public final ImageView itemImg;
    public final TextView temp;
    public final TextView wind;
    private WeatherHourlyBean.Result.Hour mItem;

    public ItemHour24Binding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        time = root.findViewById(R.id.time);
        itemImg = root.findViewById(R.id.item_img);
        temp = root.findViewById(R.id.temp);
        wind = root.findViewById(R.id.wind);
    }

    public void setItem(WeatherHourlyBean.Result.Hour item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused with false and leaves the stored hour unchanged.
        if (variableId != BR.item) return false;
        setItem((WeatherHourlyBean.Result.Hour) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (mItem == null) return;
        time.setText(mItem.getTime());
        // A temperature of "21" shows as 21°.
        temp.setText(mItem.getTemperature() + "°");
        wind.setText(mItem.getWind_direction());
    }
}
