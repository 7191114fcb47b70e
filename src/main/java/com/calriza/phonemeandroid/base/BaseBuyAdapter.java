/*
 * Base list adapter for purchasable items. A subclass finds an item's store entry with
 * getGoogleStoreData and passes the item and that entry to clickBuyItem. A missing entry shows a
 * toast instead of a dialog. Otherwise a confirmation dialog opens, and only the confirm side
 * hands both objects to the OnBuyListener.
 */
package com.calriza.phonemeandroid.base;

import com.anjlab.android.iab.v3.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import java.util.List;

public abstract class BaseBuyAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected OnBuyListener buyListener;
    /**
     * Store products are searched by product id. The field is not filled in this class, so a
     * subclass or caller must set it before lookups can succeed.
     */
    protected List<SkuDetails> skuDetails;

    public interface OnBuyListener {
        void onBuy(Object object, SkuDetails details);
    }

    public void setBuyListener(OnBuyListener listener) {
        this.buyListener = listener;
    }

    public BaseBuyAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * A null gsd means the product was not found, because getGoogleStoreData returns null both for
     * an empty list and for an unknown id.
     */
    protected void clickBuyItem(Object object, SkuDetails gsd) {
        if (gsd == null) {
            ToastUtil.show(R.string.str_pay_not_ready);
        } else {
            showBuyPlanDialog(object, gsd);
        }
    }


    protected void showBuyPlanDialog(Object object, SkuDetails gsd) {
        DialogGeneral.Builder builder = new DialogGeneral.Builder();
        builder.setContext(mContext)
                .setMessage(R.string.str_buy_plan_hint)
                .setConfirm(R.string.str_confirm)
                .setClickListener(new DialogGeneral.OnDialogClickListener() {
                    @Override
                    public void onClickL(boolean right) {
                        // onBuy fires only when right is true (the confirm side) and a listener
                        // has been set. Any other click just closes the dialog without a purchase.
                        if (right) {
                            if (buyListener != null) {
                                buyListener.onBuy(object, gsd);
                            }
                        }
                    }
                });
        builder.build().show();
    }

    /**
     * This is a linear scan that returns the first entry whose productId equals the given id. A
     * null productId therefore never matches and yields null.
     */
    protected SkuDetails getGoogleStoreData(String productId) {
        if (DataUtils.isEmpty(skuDetails)) {
            return null;
        }
        for (SkuDetails sd : skuDetails) {
            if (sd.productId.equals(productId)) {
                return sd;
            }
        }

        return null;
    }


}
