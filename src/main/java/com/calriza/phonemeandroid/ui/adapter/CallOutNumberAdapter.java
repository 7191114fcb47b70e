/*
 * Lists the user's own numbers for choosing which one places an outgoing call. Each row is labeled
 * by nickname or number, plus a SIM slot name and icon derived from its position.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBMyNumberBean;

public class CallOutNumberAdapter extends BaseQuickAdapter<DBMyNumberBean,BaseViewHolder>  {

    public CallOutNumberAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DBMyNumberBean item) {
        // Falls back to the phone number when no nickname is set; a null or empty nickname both
        // count as unset.
        if (TextUtils.isEmpty(item.getNickname())) {
            helper.setText(R.id.tv_number_name, item.getPhoneNumber());
        } else {
            helper.setText(R.id.tv_number_name, item.getNickname());
        }
        // The slot label is the position plus one, so the first row reads SIM1.
        helper.setText(R.id.tv_phone_type, "SIM" + (helper.getAdapterPosition() + 1));
        ImageView ivSelectPhone = helper.getView(R.id.iv_select_phone);
        // Positions 0 to 4 get distinct icons, and a sixth row or later reuses the first icon.
        // Icons therefore follow list order, not the number itself.
        switch (helper.getAdapterPosition()) {
            case 0:
                Glide.with(mContext).load(R.mipmap.iv_select_phone_one).into(ivSelectPhone);
                break;
            case 1:
                Glide.with(mContext).load(R.mipmap.iv_select_phone_two).into(ivSelectPhone);
                break;
            case 2:
                Glide.with(mContext).load(R.mipmap.iv_select_phone_three).into(ivSelectPhone);
                break;
            case 3:
                Glide.with(mContext).load(R.mipmap.iv_select_phone_four).into(ivSelectPhone);
                break;
            case 4:
                Glide.with(mContext).load(R.mipmap.iv_select_phone_five).into(ivSelectPhone);
                break;
            default:
                Glide.with(mContext).load(R.mipmap.iv_select_phone_one).into(ivSelectPhone);
                break;
        }
    }
}
