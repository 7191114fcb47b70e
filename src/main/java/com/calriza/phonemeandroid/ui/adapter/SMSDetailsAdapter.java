/*
 * Shows one conversation as chat bubbles, with sent messages on the right and received ones on the
 * left. A time header appears when more than five minutes pass between neighbouring messages. Call
 * records get a direction icon and a duration read from their JSON attachment. Voicemail entries
 * get a play icon and pass taps to OnVoiceClickListener. Other messages show their text.
 * updateSmsList appends new messages or redraws existing ones, so a change in sending status shows
 * in place.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBMessageBean;
import com.calriza.phonemeandroid.db.DBRecordBean;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.utils.DateUtils;

import java.util.List;

public class SMSDetailsAdapter extends BaseQuickAdapter<DBMessageBean, BaseViewHolder> {

  /**
   * Set by the owning screen; while it is null, voicemail taps do nothing.
   */
  private OnVoiceClickListener voiceClickListener;

  public interface OnVoiceClickListener {
    void onClick(DBMessageBean bean);
  }

  public void setVoiceClickListener(
      OnVoiceClickListener voiceClickListener) {
    this.voiceClickListener = voiceClickListener;
  }

  public SMSDetailsAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder helper, DBMessageBean item) {
    LinearLayout leftView = helper.itemView.findViewById(R.id.ll_left);
    LinearLayout rightView = helper.itemView.findViewById(R.id.ll_right);
    TextView tvTime = helper.itemView.findViewById(R.id.tv_time);

    // Each message must have a non-null date, both this row's and the previous row's read below.
    long date = item.getDate().getTime();
    //把当前时间转换成 24小时制的格式
    String timeDate = DateUtils.formatDate(date,"MM-dd HH:mm");
    // The header always shows on the first row. On later rows it shows only when this message is
    // more than 300000 ms after the previous one. Example: 10:00:00 then 10:05:01 is a gap of
    // 301000, so the header shows; at exactly 10:05:00 the gap is 300000, so it stays hidden. A
    // negative gap also hides it.
    if (helper.getLayoutPosition() == 0) {
      tvTime.setVisibility(View.VISIBLE);
      tvTime.setText(timeDate);
    } else {
      if (date - getData().get(helper.getLayoutPosition() - 1).getDate().getTime() > 300000) {
        //5分钟一条分割
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText(timeDate);
      } else {
        tvTime.setVisibility(View.GONE);
      }
    }

    TextView tvContent;
    View failFlag;
    // Mine selects the right bubble and its views, otherwise the left. Both bubbles' visibility is
    // set every time because rows are recycled.
    if(item.getMine()){
      // 是自己发的信息（右侧显示对话）
      rightView.setVisibility(View.VISIBLE);
      leftView.setVisibility(View.GONE);
      tvContent = helper.itemView.findViewById(R.id.tv_right_content);
      failFlag = helper.itemView.findViewById(R.id.v_right_fail_flag);
    }else {
      // 左侧显示对话
      rightView.setVisibility(View.GONE);
      leftView.setVisibility(View.VISIBLE);
      tvContent = helper.itemView.findViewById(R.id.tv_left_content);
      failFlag = helper.itemView.findViewById(R.id.v_left_fail_flag);

    }
    tvContent.setSelected(item.getMine());
    // Status 1 shows the fail flag on the visible bubble; the other side's flag stays inside the
    // hidden bubble.
    failFlag.setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.GONE);
    // Content depends on message type. The plain-text branch clears the icon so a recycled row
    // that last showed a call or voicemail does not keep it.
    if(item.getMsgType()== MessageManage.PHONE_TYPE){
      setCallRecordType(tvContent, item);
    }else if(item.getMsgType()== MessageManage.VOICE_TYPE){
      setCallVoiceType(tvContent, item);
    }else {
      tvContent.setText(item.getContent());
      tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
      // Clears any voicemail click handler left on a recycled view.
      tvContent.setOnClickListener(null);
    }
  }

  /**
   * fastjson parses the attachment into a DBRecordBean. A null result or an unconnected call shows
   * as canceled when mine or missed when received, with no duration. A connected call shows end
   * minus start timing, formatted by DateUtils.getMSTime, inside the outgoing or incoming text.
   * The listener set here replaces any voicemail handler left from the row's previous use.
   */
  @SuppressLint("NewApi")
  private void setCallRecordType(TextView tvContent, DBMessageBean item) {
    Drawable drawable;
    String content;
    DBRecordBean recordBean = JSONObject.parseObject(item.getAttach()
        , DBRecordBean.class);
    if(item.getMine()){
      if (recordBean != null && recordBean.isConnect()) {
        drawable = mContext.getResources().getDrawable(R.drawable.select_call_out);
        content = String.format(mContext.getString(R.string.str_outgoing_call)
                                , DateUtils.getMSTime(recordBean.getEndTiming()
                                                      - recordBean.getCallTiming()));
      } else {
        drawable = mContext.getResources().getDrawable(R.drawable.select_call_miss);
        content = mContext.getString(R.string.str_canceled_call);
      }
    }else {
      if (recordBean != null && recordBean.isConnect()) {
        drawable = mContext.getResources().getDrawable(R.drawable.select_call_in);
        content = String.format(mContext.getString(R.string.str_incoming_call)
            , DateUtils.getMSTime(recordBean.getEndTiming()
                - recordBean.getCallTiming()));
      } else {
        drawable = mContext.getResources().getDrawable(R.drawable.select_call_miss);
        content = mContext.getString(R.string.str_missed_call);
      }
    }

    tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    tvContent.setText(content);
    tvContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
  }

  /**
   * Voicemail rows always show the play icon and the voice mail text, with an empty string as its
   * format argument. A tap passes this message to voiceClickListener when one is set.
   */
  @SuppressLint("NewApi")
  private void setCallVoiceType(TextView tvContent, DBMessageBean item) {
    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_call_voice_play);
    tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);

    String voiceTimeText = mContext.getString(R.string.str_voice_mail_item);
    if(!TextUtils.isEmpty(item.getAttach())){
      Long.parseLong(item.getAttach());
    }

    tvContent.setText(String.format(voiceTimeText, ""));
    tvContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(voiceClickListener != null){
          voiceClickListener.onClick(item);
        }
      }
    });
  }


  //用于刷新发送短信状态
  public void updateSmsList(DBMessageBean msgBean) {
    // indexOf relies on DBMessageBean.equals. A message that is not found is appended after the
    // current items, and one that is found is refreshed in place. The first notify call carries
    // the message as payload, and the second requests a full rebind of that row.
    List<DBMessageBean> data = getData();
    int index = data.indexOf(msgBean);
    if(index == -1){
      addData(getItemCount(), msgBean);
    }else {
      notifyItemChanged(index, msgBean);
      notifyItemChanged(index);
    }
  }
}
