/*
 * Lists purchasable outbound call plans, each showing its name, store price and description, and
 * starts a purchase when a row is tapped. Prices come from the SkuDetails list held by
 * BaseBuyAdapter, looked up by the plan's store code. setSkuDetails replaces that list and redraws
 * every row, so a "- -" shown before store data arrives turns into the real price.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.view.View;

import com.anjlab.android.iab.v3.SkuDetails;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseBuyAdapter;
import com.calriza.phonemeandroid.bean.res.ResOutboundSuiteBean;

import java.util.List;

public class OutboundPlanAdapter extends BaseBuyAdapter<ResOutboundSuiteBean.OutboundSuiteBean,
    BaseViewHolder> {

  public OutboundPlanAdapter(int layoutResId) {
    super(layoutResId);
  }

  public void setSkuDetails(List<SkuDetails> skuDetails) {
    this.skuDetails = skuDetails;
    notifyDataSetChanged();
  }

  @Override
  protected void convert(BaseViewHolder helper, ResOutboundSuiteBean.OutboundSuiteBean item) {
    // 名称
    helper.setText(R.id.tv_plan_name, item.getSuiteName());
    // sku信息
    SkuDetails skuDetails = getGoogleStoreData(item.getGooglePayCode());
    helper.setText(R.id.tv_price_money, skuDetails == null? "- -":skuDetails.priceText);
    // 描述
    helper.setText(R.id.tv_plan_directions,item.getDescribe());


    // The looked-up SkuDetails, which may be null, is captured at bind time and passed with the
    // plan to clickBuyItem, so a tap uses the data from the row's last bind.
    helper.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        clickBuyItem(item, skuDetails);
      }
    });
  }

}
