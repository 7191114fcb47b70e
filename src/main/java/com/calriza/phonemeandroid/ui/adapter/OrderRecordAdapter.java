/*
 * Lists stored order records with order number, creation time, plan name, an optional number,
 * status and price, and gives each row one action. Status 0 counts as completed: its action
 * deletes the record after a confirmation dialog. Any other status shows as an exception, and its
 * action goes to the OnContinueOrderListener. A price comes from the record's own text first,
 * otherwise from the SkuDetails list given to setSkuDetails, which redraws every row so prices
 * appear once store data arrives.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.manager.OrderRecordManage;
import com.calriza.phonemeandroid.utils.DataUtils;

import java.util.List;

public class OrderRecordAdapter extends BaseQuickAdapter<DBOrderRecordBean, BaseViewHolder> {

  // 商品API列表
  private List<SkuDetails> skuDetails;

  public void setSkuDetails(List<SkuDetails> skuDetails) {
    this.skuDetails = skuDetails;
    notifyDataSetChanged();
  }

  private OnContinueOrderListener continueOrderListener;

  /**
   * Receives the record when the action of a non-completed order is tapped; if no listener is set,
   * that tap does nothing.
   */
  public interface OnContinueOrderListener {
    void onContinue(DBOrderRecordBean orderRecord);
  }

  public void setContinueOrderListener(
      OnContinueOrderListener continueOrderListener) {
    this.continueOrderListener = continueOrderListener;
  }

  public OrderRecordAdapter(int layoutResId) {
    super(layoutResId);
  }

  @SuppressLint({"NewApi", "UseCompatLoadingForDrawables"})
  @Override
  protected void convert(BaseViewHolder helper, DBOrderRecordBean item) {
    helper.setText(R.id.tv_order_no, "ID " + item.getOrderNo());
    helper.setText(R.id.tv_order_date, item.getCreateTime());

    TextView tvOperating = helper.itemView.findViewById(R.id.tv_operating);
    TextView tvStatus = helper.itemView.findViewById(R.id.tv_status);
    TextView tvPlanName = helper.itemView.findViewById(R.id.tv_plan_name);
    TextView tvPlanNumber = helper.itemView.findViewById(R.id.tv_plan_number);
    String operatingText, statusText;
    // Status 0 is the only completed state. Both views get their selected state and text in each
    // branch, so recycled rows do not keep the other state.
    if (item.getOrderStatus() == 0) {
      tvOperating.setSelected(true);
      tvStatus.setSelected(true);

      operatingText = mContext.getString(R.string.str_delete);
      statusText = mContext.getString(R.string.str_completed);

    } else {
      tvOperating.setSelected(false);
      tvStatus.setSelected(false);

      operatingText = mContext.getString(R.string.str_urge);
      statusText = mContext.getString(R.string.str_exception);
    }

    tvPlanName.setText(item.getPlanName());

    // Only order type 1 shows the associated number; all other types hide it.
    if(item.getOrderType() == 1){
      tvPlanNumber.setVisibility(View.VISIBLE);
      tvPlanNumber.setText(item.getNumber());
    } else {
      tvPlanNumber.setVisibility(View.GONE);
    }


    tvOperating.setText(operatingText);
    tvStatus.setText(statusText);

    String priceText;
    // The record's saved price text wins. Without it, the product id is matched against the loaded
    // SkuDetails, and "- -" shows when that list is unset, empty or has no match.
    if (TextUtils.isEmpty(item.getPriceText())) {
      SkuDetails skuDetails = getSkuDetails(item.getProductId());
      priceText = skuDetails == null ? "- -" : skuDetails.priceText;
    } else {
      priceText = item.getPriceText();
    }
    helper.setText(R.id.tv_price, priceText);

    // Status and position are read when the tap happens, so getLayoutPosition reflects rows
    // removed since this row was bound.
    tvOperating.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (item.getOrderStatus() == 0) {
          showDeleteDialog(item, helper.getLayoutPosition());
        } else {
          if (continueOrderListener != null) {
            continueOrderListener.onContinue(item);
          }
        }
      }
    });
  }

  /**
   * Only a confirmed dialog deletes. It removes the row from the adapter list, then deletes the
   * local record through OrderRecordManage, then sends the server request. Cancelling changes
   * nothing.
   */
  private void showDeleteDialog(DBOrderRecordBean orderRecord, int position) {
    new DialogGeneral.Builder()
        .setContext(mContext)
        .setMessage(R.string.str_ask_delete_order_hint)
        .setConfirm(R.string.str_confirm)
        .setClickListener(new DialogGeneral.OnDialogClickListener() {
          @Override
          public void onClickL(boolean sure) {
            if (sure) {
              remove(position);
              OrderRecordManage.getInstance().deleteOrderRecord(orderRecord);
              reqDeleteOrder(orderRecord);
            }
          }
        })
        .build()
        .show();
  }

  /**
   * The delete request is sent for the order number with a null callback, so no result is handled
   * here; the row and local record are already gone by then.
   */
  private void reqDeleteOrder(DBOrderRecordBean orderRecord) {
    NetRequestContract.getInstance()
        .reqDeleteOrderRecord(orderRecord.getOrderNo(), null);
  }


  /**
   * Returns the first SkuDetails whose productId equals purchaseId, or null when DataUtils.isEmpty
   * reports the list empty or nothing matches. Each entry's productId must be non-null, since
   * equals is called on it.
   */
  @Nullable
  private SkuDetails getSkuDetails(String purchaseId) {
    if (DataUtils.isEmpty(skuDetails))return null;

    for (SkuDetails skuDetail: skuDetails) {
      if(skuDetail.productId.equals(purchaseId)){
        return skuDetail;
      }
    }

    return null;
  }
}
