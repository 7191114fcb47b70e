/*
 * Shows selectable numbers as rows with a plus-prefixed number and a flag icon that follows each
 * item's own select state. The adapter keeps no selection of its own, so the icon changes only
 * when the item's flag changes and the row is rebound.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.res.ResBCNumberBean;

public class BCNumberAdapter extends BaseQuickAdapter<ResBCNumberBean, BaseViewHolder> {

    public BCNumberAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResBCNumberBean item) {
        helper.setText(R.id.tv_number, "+" + item.getNumber());
        ImageView ivNumberSelect= helper.getView(R.id.iv_number_select);
        if (item.isSelect()){
            ivNumberSelect.setBackgroundResource(R.mipmap.iv_flag_select);
        }else {
            ivNumberSelect.setBackgroundResource(R.mipmap.iv_flag_unselect);
        }
    }
}
