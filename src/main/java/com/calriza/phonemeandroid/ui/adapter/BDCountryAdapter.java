/*
 * Lists countries that offer numbers, with name, dial prefix, rounded flag and badges for the
 * services each supports. The service string is searched for the substrings VOICE, SMS and MMS,
 * and each badge is shown only when its substring occurs.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.res.ResBCCountryBean;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.GlideUtils;

public class BDCountryAdapter extends BaseQuickAdapter<ResBCCountryBean.NumCountryBean, BaseViewHolder> {
    public BDCountryAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResBCCountryBean.NumCountryBean item) {
        ImageView ivCountry = helper.itemView.findViewById(R.id.iv_country);
        TextView tvFunVoice = helper.itemView.findViewById(R.id.tv_fun_voice);
        TextView tvFunSms = helper.itemView.findViewById(R.id.tv_fun_sms);
        TextView tvFunMms = helper.itemView.findViewById(R.id.tv_fun_mms);
        helper.setText(R.id.tv_country_name, item.getName());
        helper.setText(R.id.tv_country_code, item.getPrefix());
        // With an empty or null service string the three badges are left as they were, so they
        // keep whatever visibility the row last had.
        if (!TextUtils.isEmpty(item.getService())) {
            String service = item.getService();
            // Matching is by case-sensitive substring; for example "VOICE,SMS" shows the voice and
            // SMS badges and hides MMS.
            tvFunVoice.setVisibility(service.contains("VOICE") ? View.VISIBLE : View.GONE);
            tvFunSms.setVisibility(service.contains("SMS") ? View.VISIBLE : View.GONE);
            tvFunMms.setVisibility(service.contains("MMS") ? View.VISIBLE : View.GONE);
        }
        // The flag is loaded only when an ISO code is present; the code is resolved to a drawable
        // by resource name.
        if (!TextUtils.isEmpty(item.getIso())) {
            GlideUtils.glideRoundLoader(ivCountry, DataUtils.getResIdByName(item.getIso(), mContext), 4, 0);
        }
    }
}
