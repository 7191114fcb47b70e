/*
 * Binds guide entries into rows, putting each entry's message text into a TextView and its image
 * value, used as a drawable resource id, into the flag ImageView.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.GuideBean;

public class GuideAdapter extends BaseQuickAdapter<GuideBean, BaseViewHolder> {

    public GuideAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideBean bean) {
        ImageView ivFlag = helper.itemView.findViewById(R.id.iv_flag);
        helper.setText(R.id.tv_msg, bean.getMsg());
        ivFlag.setImageResource(bean.getImg());
    }
}
