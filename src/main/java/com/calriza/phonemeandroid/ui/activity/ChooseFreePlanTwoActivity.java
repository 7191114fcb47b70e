/*
 * initialize replaces the parent's without calling it, so no plan list is loaded; it calls
 * initOrder and then waits for two async results. The offered plan from get0neByIso and then its
 * store listing fill mGet0neByIsoBean and details. The button starts the parent's startBuildOrder
 * only once both are set. From there the parent's order, subscription and verification steps run
 * unchanged.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.Get0neByIsoBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.netty.ThreadExecutor;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-number plan for the number picked in ChooseNumberTwoActivity. Like
 * ChooseFreePlanActivity it takes the offered plan from get0neByIso, but it buys the picked number;
 * the order, subscription and verification are BCPlanActivity's.
 */
public class ChooseFreePlanTwoActivity extends BCPlanActivity {

    /**
     * Offered plan from get0neByIso; null until that reply arrives with data.
     */
    private Get0neByIsoBean mGet0neByIsoBean;
    /**
     * Store listing for the offered plan; it stays null if billing was not initialized or no
     * listing came back.
     */
    private SkuDetails details;

    @Override
    public int getLayout() {
        return R.layout.activity_choose_free_plan_two;
    }

    @Override
    public void initialize() {
        // Sets bcNumber and billingProcessor, which the lines below and the button handler use.
        initOrder();
        TextView tvCountry = findViewById(R.id.tv_country);
        TextView tvNumber = findViewById(R.id.tv_number);
        tvNumber.setText("+" + bcNumber.getNumber());
        findViewById(R.id.tv_get_my_frist_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the offered plan and its store listing must have loaded.
                if (details != null && mGet0neByIsoBean != null) {
                    // The suite id number is turned into text by concatenating it with "".
                    startBuildOrder(details, bcNumber.getIso(), mGet0neByIsoBean.getSuiteId() + "", mGet0neByIsoBean.getSuiteName());
                } else {
                    ToastUtil.show(R.string.str_pay_not_ready);
                }
            }
        });

        // With no saved account no request is made, so both fields stay null and the button only
        // shows the not-ready message.
        AccountBean saveAccount = AccountManage.getInstance().getSaveAccount();
        if (saveAccount == null) {
            return;
        }
        showLoading();
        // The account id is sent as text, with an empty second argument.
        NetRequestContract.getInstance().get0neByIso(saveAccount.getId() + "", "", new Back<Get0neByIsoBean>() {
            @Override
            public void onBack(ResponseBean<Get0neByIsoBean> back) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // A reply without data ends here, with no check of its code, and leaves
                        // the button not ready.
                        if (back.getData() == null) {
                            return;
                        }
                        mGet0neByIsoBean = back.getData();
                        tvCountry.setText(mGet0neByIsoBean.getCountry());
                        ArrayList<String> purchaseIds = new ArrayList<>();
                        purchaseIds.add(mGet0neByIsoBean.getGooglePayCode());
                        // The listing is fetched only if billing is already initialized, on the
                        // low-priority pool, and the result is handed back to the UI thread.
                        if (billingProcessor.isInitialized()) {
                            ThreadExecutor.executeLow(new Runnable() {
                                @Override
                                public void run() {
                                    List<SkuDetails> subs = billingProcessor.getSubscriptionListingDetails(purchaseIds);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only the first listing is kept; a null or empty
                                            // result leaves details null.
                                            if (subs != null && subs.size() > 0) {
                                                details = subs.get(0);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // The flag is saved before the parent runs, so it is set even when the parent finds no
        // order or the verification then fails.
        SPUtils.putBoolean("key_free_success", true);
        super.onProductPurchased(productId, details);
    }
}
