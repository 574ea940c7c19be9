/*
 * Maps a layout resource id to the binding class for that layout, so DataBindingUtil can build a
 * binding from an inflated root view. getDataBinder compares the id against each known layout in
 * turn and constructs the matching binding, which looks up its views under the root. An unknown id
 * gives null. The multi-root variant, the tag lookup and the variable-id naming hold no entries
 * and return null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.velvadex.common.R;
import com.velvadex.common.databinding.*;

/** The mapper that {@link DataBindingUtil} loads: each layout id to its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The checks run in order and the first match wins. A layout added to the module needs its
        // own line here, or inflating it through data binding yields null.
        if (layoutId == R.layout.activity_main) return new ActivityMainBinding(component, view);
        if (layoutId == R.layout.activity_scan) return new ActivityScanBinding(component, view);
        if (layoutId == R.layout.activity_second) return new ActivitySecondBinding(component, view);
        if (layoutId == R.layout.activity_settings) return new ActivitySettingsBinding(component, view);
        if (layoutId == R.layout.activity_wifi_info) return new ActivityWifiInfoBinding(component, view);
        if (layoutId == R.layout.activity_clean) return new ActivityCleanBinding(component, view);
        if (layoutId == R.layout.activity_feed) return new ActivityFeedBinding(component, view);
        if (layoutId == R.layout.activity_fuck) return new ActivityFuckBinding(component, view);
        if (layoutId == R.layout.activity_connect) return new ActivityConnectBinding(component, view);
        if (layoutId == R.layout.dialog_wifi_password) return new DialogWifiPasswordBinding(component, view);
        if (layoutId == R.layout.rv_item_app_layout) return new RvItemAppLayoutBinding(component, view);
        if (layoutId == R.layout.rv_item_check_layout) return new RvItemCheckLayoutBinding(component, view);
        if (layoutId == R.layout.item_hour24) return new ItemHour24Binding(component, view);
        if (layoutId == R.layout.item_day15_list) return new ItemDay15ListBinding(component, view);
        // Null tells the caller the id is not one of these layouts.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here is mapped with multiple root views, so this returns null for every id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means no layout matches the tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
