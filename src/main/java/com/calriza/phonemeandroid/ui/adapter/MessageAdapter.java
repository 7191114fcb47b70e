package com.calriza.phonemeandroid.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.DisMessageBean;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.ui.activity.SMSDetailsActivity;
import com.calriza.phonemeandroid.utils.DateUtils;

/**
 * Binds one conversation row per DisMessageBean and reports long presses, together with the last
 * touch point, to the select-function listener.
 */
public class MessageAdapter extends BaseQuickAdapter<DisMessageBean, BaseViewHolder> {

  /**
   * Last touch position inside a row, in row-local pixels. It is shared by all rows, so it holds
   * whichever row was touched most recently.
   */
  private int x;
  private int y;

  private OnSelectFunctionListener selectFunctionListener;

  public interface OnSelectFunctionListener {
    void onSelect(View view, DisMessageBean bean, int x, int y);
  }

  public void setSelectFunctionListener(
      OnSelectFunctionListener selectFunctionListener) {
    this.selectFunctionListener = selectFunctionListener;
  }

  public MessageAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder helper, DisMessageBean item) {
    LinearLayout root = helper.itemView.findViewById(R.id.ll_view);
    TextView tvUnreadCount = helper.itemView.findViewById(R.id.tv_unread_count);
    TextView tv_mute_flag = helper.itemView.findViewById(R.id.tv_mute_flag);

    // Falls back to the display number when the contact name is null or empty.
    String name = TextUtils.isEmpty(item.getName())?item.gethDisNum(): item.getName();
    String date = DateUtils.formatDate(item.getDate().getTime(), "yyyy/MM/dd");
    String content = item.getContent();
    // Call and voicemail entries show a fixed label instead of their stored text; any other type
    // shows the content as it is.
    if(item.getMsgType() == MessageManage.PHONE_TYPE){
      content = "[Telephone]";
    }else if(item.getMsgType() == MessageManage.VOICE_TYPE){
      content = "[Voice mail]";
    }

    helper.setText(R.id.tv_name, name);
    helper.setText(R.id.tv_content, content);
    helper.setText(R.id.tv_date, date);
    // Muted conversations never show an unread badge, whatever the count.
    if(item.isMute()){
      tv_mute_flag.setVisibility(View.VISIBLE);
      tvUnreadCount.setVisibility(View.GONE);
    }else{
      tv_mute_flag.setVisibility(View.GONE);
      if(item.getUnreadCount() > 0){
        tvUnreadCount.setVisibility(View.VISIBLE);
        // Counts above 99 show as 99, and the capped value is stored back in the bean, so 150
        // becomes 99 there too.
        item.setUnreadCount(item.getUnreadCount() > 99?99:item.getUnreadCount());
        tvUnreadCount.setText(String.valueOf(item.getUnreadCount()));
      }else {
        tvUnreadCount.setVisibility(View.GONE);
      }
    }
    helper.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SMSDetailsActivity.startThisActivity(mContext, item, 0);
        MessageManage.getInstance().updateNumberRead(item.getmNum(), item.gethNum());
        // Hides the badge at once instead of waiting for the list to rebind.
        tvUnreadCount.setVisibility(View.GONE);
      }
    });
    helper.itemView.setOnTouchListener(new View.OnTouchListener() {
      @SuppressLint({"NewApi", "ClickableViewAccessibility"})
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        x = (int) event.getX();
        y = (int) event.getY();
        // Returning false leaves the event unconsumed, so the click and long-click listeners still
        // receive it.
        return false;
      }
    });
    helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if(selectFunctionListener != null){
          selectFunctionListener.onSelect(helper.itemView, item, x, y);
        }
        return true;
      }
    });
  }
}
