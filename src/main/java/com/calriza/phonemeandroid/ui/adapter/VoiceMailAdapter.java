/*
 * Binds each voicemail row to its caller's name, or the phone number when the name is empty, plus
 * the callee after "To:" and the call time.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.DisVoiceMailBean;

public class VoiceMailAdapter extends BaseQuickAdapter<DisVoiceMailBean, BaseViewHolder> {

    public VoiceMailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper,DisVoiceMailBean item) {
        // `TextUtils.isEmpty` treats both null and "" as missing, and either one falls back to the
        // phone number.
        helper.setText(R.id.tv_name_or_num,TextUtils.isEmpty(item.getName())?item.getPhoneNumber():item.getName());
        helper.setText(R.id.tv_to_number,"To:" + item.getCallee());
        helper.setText(R.id.tv_date,item.getCallTime());
    }
}
