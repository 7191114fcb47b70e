/*
 * Renders one list row per owned phone number, showing the number with a leading plus sign, an ON
 * or OFF voicemail state in one of two colors, and a rounded country flag looked up from the
 * number's ISO code. The base quick adapter calls convert to bind each item to its row.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.GlideUtils;

public class AudioEmailAdapter extends BaseQuickAdapter<DBMyNumberBean, BaseViewHolder> {
    public AudioEmailAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DBMyNumberBean item) {
        ImageView ivCountry = helper.itemView.findViewById(R.id.iv_country);
        TextView tvState = helper.itemView.findViewById(R.id.tv_state);
        helper.setText(R.id.tv_phone,"+"+item.getPhoneNumber());
        // The state text and its color are both set in each branch, so a recycled row never keeps
        // the previous number's ON or OFF look.
        if(item.getOpenVoiceMail()){
            tvState.setText("ON");
            tvState.setTextColor(mContext.getResources().getColor(R.color.color_0076D1));
        }else {
            tvState.setText("OFF");
            tvState.setTextColor(mContext.getResources().getColor(R.color.color_C9D5D6));
        }
        // The ISO code is turned into a drawable resource by name, and that resource is loaded
        // into the flag view through the Glide helper.
        GlideUtils.glideRoundLoader(ivCountry, DataUtils.getResIdByName(item.getIso(),mContext), 4, 0);
    }
}
