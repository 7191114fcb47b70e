/*
 * Binds credit packages into selectable rows and pairs each one with its store SkuDetails to show
 * a localized price. A row click both starts a purchase through clickBuyItem and moves the single
 * selection to that row, while the buy button only starts a purchase. SKU data comes in later
 * through setSkuDetails, which rebinds every row so the prices can replace their placeholders.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseBuyAdapter;
import com.calriza.phonemeandroid.bean.res.ResBuyPointSuiteBean;

import java.util.List;

public class CreditsPlanAdapter extends BaseBuyAdapter<ResBuyPointSuiteBean, BaseViewHolder> {

    /**
     * Stores the list in the inherited field and rebinds everything, because each row captures its
     * SkuDetails while it is being bound.
     */
    public void setSkuDetails(List<SkuDetails> skuDetails) {
        this.skuDetails = skuDetails;
        notifyDataSetChanged();
    }

    public CreditsPlanAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void setBuyListener(OnBuyListener listener) {
        this.buyListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResBuyPointSuiteBean item) {
        String str_get_xx_credits = mContext.getString(R.string.str_get_xx_credits);
        LinearLayout root = (LinearLayout) helper.getView(R.id.llt_root);
        TextView point = (TextView) helper.getView(R.id.tv_balance);
        TextView price = (TextView) helper.getView(R.id.tv_priec_one);
        TextView sell = (TextView) helper.getView(R.id.tv_sell);

        // The SKU is captured when the row is bound, so both click handlers use whatever lookup
        // result this bind got.
        SkuDetails skuDetails = getGoogleStoreData(item.getId());

        // A null lookup result, for example before any SKU list has arrived, shows "- -" as the
        // price.
        String priceText = skuDetails != null ? skuDetails.priceText : "- -";

        point.setText("$" + item.getPoints());
        price.setText("$" + item.getPrice());
        // A selected row gets the filled background and white text, and every other row gets the
        // unselected background and grey text.
        if (item.isSelect()) {
            root.setBackgroundResource(R.drawable.bg_item_credit_root);
            point.setTextColor(mContext.getResources().getColor(R.color.white));
            price.setTextColor(mContext.getResources().getColor(R.color.white));
            sell.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            root.setBackgroundResource(R.drawable.bg_item_credit_root_unselect);
            point.setTextColor(mContext.getResources().getColor(R.color.color_676767));
            price.setTextColor(mContext.getResources().getColor(R.color.color_676767));
            sell.setTextColor(mContext.getResources().getColor(R.color.color_676767));
        }
        helper.setText(R.id.tv_price, priceText);
        helper.setText(R.id.tv_new_user_plan, mContext.getResources().getString(R.string.str_new_user_only));
        // Every bean's id must be non-null, since equals is called on each one. After the loop
        // exactly the beans whose id equals the clicked one are selected.
        helper.itemView.setOnClickListener(v -> {
            clickBuyItem(item, skuDetails);
            for (ResBuyPointSuiteBean bean : getData()) {
                if (bean.getId().equals(item.getId())) {
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }
            }
            // A full rebind is needed because the row that was selected before may be anywhere in
            // the list and must be restyled as unselected.
            notifyDataSetChanged();
        });
        helper.itemView.findViewById(R.id.tv_buy).setOnClickListener(v -> {
            clickBuyItem(item, skuDetails);
        });
    }
}
