/*
 * Binds per-country call rates into rows with the route name, the points per minute and a flag.
 * The flag drawable is found by the entry's ISO name and loaded through GlideUtils' rounded
 * loader.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBRateBean;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.GlideUtils;

public class CountryRateAdapter extends BaseQuickAdapter<DBRateBean, BaseViewHolder> {
    public CountryRateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DBRateBean bean) {
        ImageView ivCountry = helper.itemView.findViewById(R.id.iv_country);
        helper.setText(R.id.tv_country_name, bean.getNamed_route_name());
        // Appends "/min" to the raw point value, so a point value of 5 shows as "5/min".
        helper.setText(R.id.tv_credits_min, bean.getPoint() + "/min");
        GlideUtils.glideRoundLoader(ivCountry, DataUtils.getResIdByName(bean.getIso(), mContext), 4, 0);
    }
}
