/*
 * Binds contacts into plain rows that show the name, the display number and a favorite marker,
 * with no letter headers and no click handling.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBContactBean;

public class ContactKSAdapter extends BaseQuickAdapter<DBContactBean, BaseViewHolder> {
    public ContactKSAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DBContactBean bean) {
        View vFavorite = helper.itemView.findViewById(R.id.v_favorite);
        helper.setText(R.id.tv_name, bean.getName());
        helper.setText(R.id.tv_number, bean.getDisplayNumber());
        // setSelected only mirrors the bean's favorite flag, and this adapter never changes that
        // flag.
        vFavorite.setSelected(bean.getFavorite());
    }
}
