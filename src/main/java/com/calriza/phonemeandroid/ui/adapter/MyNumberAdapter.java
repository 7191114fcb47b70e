/*
 * Binds each stored phone number record to a list row: a SIM badge chosen by row position, the
 * alias, the number, the expiry text, the country flag, the forwarding state, the mute and
 * do-not-disturb flags, and a plan summary. The valid date, parsed as yyyy-MM-dd, decides whether
 * the row shows its function bar or the renewal prompt. BaseQuickAdapter calls convert for each
 * bound row. Most views are set in both branches of an if/else, so a recycled row does not keep
 * values from its previous item.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.DateUtils;
import com.calriza.phonemeandroid.utils.GlideUtils;

import java.util.Date;

public class MyNumberAdapter extends BaseQuickAdapter<DBMyNumberBean, BaseViewHolder> {

  /**
   * layoutResId is the row layout BaseQuickAdapter inflates for every item, and it must contain
   * every view id looked up in convert.
   */
  public MyNumberAdapter(int layoutResId) {
    super(layoutResId);
  }

  @SuppressLint("NewApi")
  @Override
  protected void convert(BaseViewHolder helper, DBMyNumberBean item) {
    LinearLayout llNumber = helper.itemView.findViewById(R.id.ll_number);
    ImageView ivCounty = helper.itemView.findViewById(R.id.iv_country);
    LinearLayout llFunction = helper.itemView.findViewById(R.id.ll_function);
    View vMuteFlag = helper.itemView.findViewById(R.id.v_mute_flag);
    View vUndisturbedFlag = helper.itemView.findViewById(R.id.v_undisturbed_flag);
    TextView tv_renewal = helper.itemView.findViewById(R.id.tv_renewal);
    TextView tv_expire = helper.itemView.findViewById(R.id.tv_expire);
    TextView tv_forwarding = helper.itemView.findViewById(R.id.tv_forwarding);
    TextView tvValiDate = helper.itemView.findViewById(R.id.tv_validdate);

    TextView tv_ios = helper.itemView.findViewById(R.id.tv_ios);
    TextView tv_des = helper.itemView.findViewById(R.id.tv_des);

    ImageView iv_sim_card_type = helper.itemView.findViewById(R.id.iv_sim_card_type);
    // The badge depends only on the adapter position, not on the record. Positions 0 to 4 get
    // icons one to five, and any other position falls back to icon one; for example, position 6
    // shows icon one.
    switch (helper.getAdapterPosition()) {
      case 0:
        iv_sim_card_type.setBackgroundResource(R.mipmap.iv_send_message_phone_card_one);
        break;
      case 1:
        iv_sim_card_type.setBackgroundResource(R.mipmap.iv_send_message_phone_card_two);
        break;
      case 2:
        iv_sim_card_type.setBackgroundResource(R.mipmap.iv_send_message_phone_card_three);
        break;
      case 3:
        iv_sim_card_type.setBackgroundResource(R.mipmap.iv_send_message_phone_card_four);
        break;
      case 4:
        iv_sim_card_type.setBackgroundResource(R.mipmap.iv_send_message_phone_card_five);

        break;
      default:
        iv_sim_card_type.setBackgroundResource(R.mipmap.iv_send_message_phone_card_one);
        break;
    }

    // TextUtils.isEmpty covers both null and empty, so either case shows the set-alias prompt
    // instead of a blank name.
    helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getNickname())
        ? mContext.getString(R.string.str_set_alias)
        : item.getNickname());
    // The plus sign is added here, so a stored 15551234 shows as +15551234.
    helper.setText(R.id.tv_number, "+" + item.getPhoneNumber());
    helper.setText(R.id.tv_validdate, mContext.getResources()
        .getString(R.string.str_number_expires)+ item.getValidDate());
    helper.setText(R.id.tv_ios, item.getIso());

    if(TextUtils.isEmpty(item.getTransferNumber())){
      tv_forwarding.setText("");
      tv_forwarding.setVisibility(View.GONE);
    }else {
      tv_forwarding.setText(item.getTransferNumber());
    }

    // This check decides the final visibility and overrides the GONE set just above. When transfer
    // is open but no number is set, the view shows with empty text.
    if(item.getOpenTransfer()){
      tv_forwarding.setVisibility(View.VISIBLE);
    }else {
      tv_forwarding.setVisibility(View.GONE);
    }

    // These calls only change the views' selected state; how that looks is left to the row layout.
    tv_forwarding.setSelected(item.getOpenTransfer());
    vMuteFlag.setSelected(item.getMuteFlag());
    vUndisturbedFlag.setSelected(item.getAriplaneModeFlag());

    // reverseDate must return a non-null Date for the stored valid date. The row counts as expired
    // once that instant is earlier than the current time in milliseconds.
    Date date = DateUtils.reverseDate(item.getValidDate(),"yyyy-MM-dd");
    // For an expired number, the function bar is hidden, the renew label is shown, the number
    // block and expire label are selected, and the date text uses the first color resource. The
    // else branch resets all five so a recycled row returns to normal.
    if(date.getTime() < System.currentTimeMillis()){
      llFunction.setVisibility(View.GONE);
      tv_renewal.setVisibility(View.VISIBLE);
      llNumber.setSelected(true);
      tv_expire.setSelected(true);
      tvValiDate.setTextColor(mContext.getResources().getColor(R.color.color_EB3D3D));

    }else {
      llFunction.setVisibility(View.VISIBLE);
      tv_renewal.setVisibility(View.GONE);
      llNumber.setSelected(false);
      tv_expire.setSelected(false);
      tvValiDate.setTextColor(mContext.getResources().getColor(R.color.color_0076D1));
    }

    // The flag drawable is found by resource name from the ISO code through DataUtils, then loaded
    // with GlideUtils.glideRoundLoader.
    GlideUtils.glideRoundLoader(ivCounty, DataUtils.getResIdByName(item.getIso(),mContext), 4,0);

    // Only the trial_monthly suite shows remaining minutes and SMS. The SMS amount is floored, so
    // 30 minutes and 12.7 SMS read "30 mins  |  12 SMS". Other suites show the generic
    // description. getSuiteName must be non-null because equals is called on it.
    if(item.getSuiteName().equals("trial_monthly")){
      tv_des.setText(item.getRemainderCalloutMinutes()+" mins  |  "+
              (int) Math.floor(item.getRemainderSendSmsAmount().doubleValue())+" SMS");
    }else {
      tv_des.setText(mContext.getString(R.string.str_mysubscription_des));

    }

  }
}
