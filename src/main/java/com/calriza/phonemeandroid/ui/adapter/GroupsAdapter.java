/*
 * Holds a list of strings for a row layout but binds nothing into the views, so each row shows
 * only what its layout contains.
 */
package com.calriza.phonemeandroid.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GroupsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GroupsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String name) {
    }
}
