/*
 * Renders purchasable plan cards that merge server plan data with store price details supplied
 * through setSkuDetails. Each row picks an icon and description from its month count and a corner
 * badge from a color code, and shows bonus credits. Prices come from the SKU matched by the plan's
 * store code, with a struck-through original price derived from a rate. Tapping a row hands the
 * plan and its matched SKU to clickBuyItem, and a More toggle expands or collapses the tips text.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseBuyAdapter;
import com.calriza.phonemeandroid.bean.res.ResBCPlanBean;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.GlideUtils;

import java.text.DecimalFormat;
import java.util.List;

public class BCPlanAdapter extends BaseBuyAdapter<ResBCPlanBean, BaseViewHolder> {

    /**
     * Replaces the store details used for price lookup and rebinds all rows, so prices fill in
     * once the details arrive.
     */
    public void setSkuDetails(List<SkuDetails> skuDetails) {
        this.skuDetails = skuDetails;
        notifyDataSetChanged();
    }

    @Override
    public void setBuyListener(OnBuyListener buyListener) {
        this.buyListener = buyListener;
    }

    public BCPlanAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ResBCPlanBean item) {

        ImageView ivFlag = helper.itemView.findViewById(R.id.iv_flag);
        TextView tvPlanFlag = helper.itemView.findViewById(R.id.tv_plan_flag);
        TextView tvMonthlyDes = helper.itemView.findViewById(R.id.tv_monthly_des);
        TextView tvPrice = helper.itemView.findViewById(R.id.tv_price);
        TextView tvOriginalPrice = helper.itemView.findViewById(R.id.tv_original_price);
        TextView tvExtra = helper.itemView.findViewById(R.id.tv_extra);
        TextView tvMore = helper.itemView.findViewById(R.id.tv_more);
        TextView tvExplanation = helper.itemView.findViewById(R.id.tv_explanation);
        TextView tvPriceOne = helper.itemView.findViewById(R.id.tv_price_one);
        ImageView ivPlanType = helper.itemView.findViewById(R.id.iv_plan_type);
        // Only 1, 3 and 12 months have their own description and icon; any other count falls back
        // to the monthly look.
        switch (item.getMonths()){
            case 1:
                ivPlanType.setBackgroundResource(R.mipmap.iv_plan_monthley);
                tvMonthlyDes.setText(mContext.getString(R.string.str_item_bc_plan_one));
                break;
            case 3:
                tvMonthlyDes.setText(mContext.getString(R.string.str_item_bc_plan_four));
                ivPlanType.setBackgroundResource(R.mipmap.iv_plan_seasonal);
                break;
            case 12:
                tvMonthlyDes.setText(mContext.getString(R.string.str_item_bc_plan_five));
                ivPlanType.setBackgroundResource(R.mipmap.iv_plan_annual);
                break;
            default:
                tvMonthlyDes.setText(mContext.getString(R.string.str_item_bc_plan_one));
                ivPlanType.setBackgroundResource(R.mipmap.iv_plan_monthley);
                break;
        }
        // setFlags replaces the paint's existing flags with strike-through plus anti-alias, so the
        // original price is drawn crossed out.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);
        // The badge background stays 0, meaning none, for any color code other than 1, 2 or 3.
        int flag = 0;
        if (item.getSuperscriptColorCode() == 1) {
            flag = R.drawable.ic_plan_flag_1;
        }
        if (item.getSuperscriptColorCode() == 2) {
            flag = R.drawable.ic_plan_flag_2;
        }
        if (item.getSuperscriptColorCode() == 3) {
            flag = R.drawable.ic_plan_flag_3;
        }
        tvPlanFlag.setBackgroundResource(flag);
        // Bonus credits are formatted into the extra-credits string only when positive; otherwise
        // the text is cleared so a recycled row shows nothing.
        if (item.getGivePoints() > 0) {
            tvExtra.setText(String.format(mContext.getResources().getString(R.string.str_extra_credits), item.getGivePoints()));
        } else {
            tvExtra.setText("");
        }
        // When no SKU comes back for the plan's store code, both price fields keep the placeholder
        // and the click handler receives null.
        final SkuDetails skuDetail = getGoogleStoreData(item.getGooglePayCode());
        String skuPrice = "-- --";
        if (skuDetail != null) {
            skuPrice = skuDetail.priceText;
            // A rate of exactly 1.0 or 0.0 means there is no original price to show, so the view
            // is hidden but keeps its space.
            if (item.getOriPriceRate() == 1.0 || item.getOriPriceRate() == 0.0) {
                tvOriginalPrice.setVisibility(View.INVISIBLE);
            } else {
                // The original price is the store price value times the rate, shown with two
                // decimals after the SKU's introductory period text. For example, a value of 4.99
                // with rate 2.0 gives 9.98.
                Double originalPrice = skuDetail.priceValue * item.getOriPriceRate();
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                tvOriginalPrice.setText(skuDetail.introductoryPricePeriod + decimalFormat.format(originalPrice));
            }
        }
        tvPlanFlag.setText(item.getSuperscriptTextCode());
        GlideUtils.glideLoader(ivFlag, item.getLogoPic(), 0);
        tvPrice.setText(skuPrice);
        tvPriceOne.setText(skuPrice);
        helper.setText(R.id.tv_plan_name, "" + item.getSuiteName());
        tvExplanation.setText(DataUtils.arrayToString(item.getTipsList(), "\n"));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBuyItem(item, skuDetail);
            }
        });

        // Applies the collapsed or expanded state at bind time, since a recycled row's More view
        // may still be selected from its previous item.
        setHeight(tvMore, tvExplanation);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the selected state, which setHeight reads to choose the label and
                // line limit.
                tvMore.setSelected(!tvMore.isSelected());
                setHeight(tvMore, tvExplanation);
            }
        });
    }

    /**
     * Selected means expanded: the pack-up label and up to 10 lines of tips. Otherwise the More
     * label and a single line are shown.
     */
    private void setHeight(TextView tvMore, TextView tvExplanation) {
        if (tvMore.isSelected()) {
            tvMore.setText(R.string.str_pack_up);
            tvExplanation.setMaxLines(10);
        } else {
            tvMore.setText(R.string.str_more);
            tvExplanation.setMaxLines(1);
        }
    }

    /**
     * 将double格式化为指定小数位数的String，不足小数位用0补全
     */
    public String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
    }
}
