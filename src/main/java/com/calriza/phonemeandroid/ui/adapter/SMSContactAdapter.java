/*
 * Binds each stored contact to a list row by setting its name and display number text; it changes
 * nothing else in the row and attaches no click handling.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBContactBean;

public class SMSContactAdapter extends BaseQuickAdapter<DBContactBean, BaseViewHolder> {

  public SMSContactAdapter(int layoutResId) {
    super(layoutResId);
  }

  @SuppressLint("NewApi")
  @Override
  protected void convert(BaseViewHolder helper, DBContactBean item) {
    ImageView ivAvatar = helper.itemView.findViewById(R.id.iv_avatar);

    helper.setText(R.id.tv_name, item.getName());
    helper.setText(R.id.tv_number, item.getDisplayNumber());

  }
}
