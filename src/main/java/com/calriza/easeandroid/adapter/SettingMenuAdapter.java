/*
 * Binds each string to a menu row's text and marks the row at defIndex as selected, so that row
 * shows its selected-state styling.
 */
package com.calriza.easeandroid.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.easeandroid.R;

/**
 * @description form菜单
 */

public class SettingMenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int defIndex;

    /**
     * Only stores the index, so rows that are already bound keep their state until they are
     * rebound. defIndex starts at 0, so the first row is selected by default.
     */
    public void setDefIndex(int defIndex) {
        this.defIndex = defIndex;
    }

    public SettingMenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String string) {
        TextView tx_setting_menu_item = baseViewHolder.itemView.findViewById(R.id.setting_menu_item_tx);
        tx_setting_menu_item.setText(string);
        tx_setting_menu_item.setSelected(baseViewHolder.getLayoutPosition() == defIndex);
    }
}
