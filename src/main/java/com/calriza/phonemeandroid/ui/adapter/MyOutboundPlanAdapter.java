/*
 * Binds each outbound suite record to a list row, setting only its suite name and its valid date
 * as plain text, with no formatting and no click handling.
 */
package com.calriza.phonemeandroid.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.MyOutboundSuiteBean;

public class MyOutboundPlanAdapter extends BaseQuickAdapter<MyOutboundSuiteBean, BaseViewHolder> {

  public MyOutboundPlanAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder helper, MyOutboundSuiteBean item) {
    // 名称
    helper.setText(R.id.tv_plan_name, item.getSuiteName());
    // 过期时间
    helper.setText(R.id.tv_renewal_date, item.getValidDate());
  }
}
