/*
 * Builds rows of a rate list, one per country, showing a letter header, the English country name,
 * a flag image and a rate rounded to three decimals. The rate carries a call-credits label when
 * `rateType` is "0" and an SMS-credits label otherwise. The letter header is shown only on the
 * first row of each run of rows whose letters share a first character.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.GlobalSmsrateListBean;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.GlideUtils;

import java.math.BigDecimal;

public class SmsRetaAdapter extends BaseQuickAdapter<GlobalSmsrateListBean.RateListBean, BaseViewHolder> {
    /**
     * Fixed per adapter; "0" selects the call label and any other value selects the SMS label.
     */
    private String rateType;

    public SmsRetaAdapter(int layoutResId,String rateType) {
        super(layoutResId);
        this.rateType = rateType;
    }

    @Override
    protected void convert(BaseViewHolder helper,GlobalSmsrateListBean.RateListBean item) {
        TextView tvLetters = helper.itemView.findViewById(R.id.tv_letters);
        ImageView ivCountry = helper.itemView.findViewById(R.id.iv_country);
        BigDecimal b = new BigDecimal(item.getRate());
        // Rounds half up to three places, for example 0.5625 becomes 0.563.
        double rate = b.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvLetters.setText(item.getLetters());
        helper.setText(R.id.tv_name, item.getCountryEn());
        if ( rateType.equals("0")){
            helper.setText(R.id.tv_credits, "" + rate + " " + mContext.getString(R.string.str_credits_call));
        }else {
            helper.setText(R.id.tv_credits, "" + rate + " " + mContext.getString(R.string.str_credits_sms));
        }
        // Looks up the flag drawable by the country's ISO code used as a resource name.
        int resId = DataUtils.getResIdByName(item.getIso(), mContext);
        GlideUtils.glideRoundLoader(ivCountry, resId, 4, 0);
        final int thisPosition = helper.getLayoutPosition();
        // For letters "A", "A", "B", row 1 hides its header and rows 0 and 2 show theirs. Two
        // adjacent rows with empty letters both map to -1, so the second one hides its header.
        if (getLettersCharAt(thisPosition) == getLettersCharAt(thisPosition - 1) && thisPosition != 0) {
            tvLetters.setVisibility(View.GONE);
        } else {
            tvLetters.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the first character's code as an int, or -1 for a position before the first row or
     * for empty letters, so either case matches only another -1.
     */
    private int getLettersCharAt(int position) {
        if (position < 0) {
            return -1;
        }
        if (TextUtils.isEmpty(mData.get(position).getLetters())) {
            return -1;
        }
        return mData.get(position).getLetters().charAt(0);
    }
}
