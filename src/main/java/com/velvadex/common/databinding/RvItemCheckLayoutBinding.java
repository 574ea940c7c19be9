/*
 * Binds one check entry to a list row. The item arrives through setItem or setVariable.
 * executeBindings shows the item's name and sets the checkbox from its checked flag.
 */
package com.velvadex.common.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.core.common.BR;
import com.velvadex.common.R;
import com.velvadex.common.bean.CheckBean;

public class RvItemCheckLayoutBinding extends BindingBase {
    public final TextView tvName;
    public final CheckBox cbCheck;
    private CheckBean mItem;

    public RvItemCheckLayoutBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        tvName = root.findViewById(R.id.tv_name);
        cbCheck = root.findViewById(R.id.cb_check);
    }

    public void setItem(CheckBean item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.item) return false;
        setItem((CheckBean) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (mItem == null) return;
        tvName.setText(mItem.getName());
        // This only pushes the item's state into the box; nothing here writes a tap on the box
        // back to the item.
        cbCheck.setChecked(mItem.getChecked());
    }
}
