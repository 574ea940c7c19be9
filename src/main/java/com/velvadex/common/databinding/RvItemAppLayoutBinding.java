/*
 * Binds one app entry to a list row. The item comes in through setItem or setVariable.
 * executeBindings reads the icon, label and size from the item's holders through get() and puts
 * them into the image view and the two text views.
 */
package com.velvadex.common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.common.BR;
import com.velvadex.common.R;
import com.velvadex.common.bean.AppInfoBean;

public class RvItemAppLayoutBinding extends BindingBase {
    public final ImageView ivIcon;
    public final TextView tvName;
    public final TextView tvSize;
    private AppInfoBean mItem;

    public RvItemAppLayoutBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        ivIcon = root.findViewById(R.id.iv_icon);
        tvName = root.findViewById(R.id.tv_name);
        tvSize = root.findViewById(R.id.tv_size);
    }

    public void setItem(AppInfoBean item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.item) return false;
        setItem((AppInfoBean) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // With no item set, the bindings write nothing, so the views keep whatever they already
        // show.
        if (mItem == null) return;
        ivIcon.setImageDrawable(mItem.getIcon().get());
        tvName.setText(mItem.getLabel().get());
        tvSize.setText(mItem.getSize().get());
    }
}
