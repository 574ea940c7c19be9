/*
 * Binds one daily forecast entry to a list row. The constructor finds the row's views by id.
 * setItem, or setVariable with the item id, stores the day and calls invalidateAll.
 * executeBindings then writes the date, the day and night text joined by a slash, and the high and
 * low temperatures.
 */
package com.velvadex.common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.common.BR;
import com.velvadex.common.R;
import com.velvadex.lib_weather.bean.WeatherDailyBean;

public class ItemDay15ListBinding extends BindingBase {
    public final TextView date;
    public final ImageView itemImgDay;
    public final TextView text;
    public final TextView temp;
    private WeatherDailyBean.Result.Daily mItem;

    public ItemDay15ListBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        date = root.findViewById(R.id.date);
        itemImgDay = root.findViewById(R.id.item_img_day);
        text = root.findViewById(R.id.text);
        temp = root.findViewById(R.id.temp);
    }

    public void setItem(WeatherDailyBean.Result.Daily item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.item) return false;
        // If the item variable holds any other type, this cast throws a ClassCastException.
        setItem((WeatherDailyBean.Result.Daily) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (mItem == null) return;
        date.setText(mItem.getDate());
        text.setText(mItem.getText_day() + "/" + mItem.getText_night());
        // A high of "25" and a low of "18" show as 25°/18°.
        temp.setText(mItem.getHigh() + "°/" + mItem.getLow() + "°");
    }
}
