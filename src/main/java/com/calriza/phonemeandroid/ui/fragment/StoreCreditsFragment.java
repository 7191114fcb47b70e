/*
 * Shows purchasable credit packages and runs a Google Play purchase for one of them through a
 * server-side order. A pull-to-refresh loads the package list from the server and splits it into
 * first-charge and regular packages for two adapters. It then asks the BillingProcessor for SKU
 * prices on a worker thread. Tapping buy builds a server order, and that order's product id starts
 * the Play purchase; onProductPurchased saves the token in a local order record and sends it to
 * the server for verification. The fields currentOrderNo and currentOrderRecord carry one purchase
 * across these asynchronous steps, so a new buy replaces whatever purchase is in flight.
 */
package com.calriza.phonemeandroid.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.calriza.easeandroid.fragment.BaseFragment;
import com.calriza.phonemeandroid.Constants;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseBuyAdapter;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResBuildOrderBean;
import com.calriza.phonemeandroid.bean.res.ResBuyPointSuiteBean;
import com.calriza.phonemeandroid.bean.res.ResVerifyOrderBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.event.EventAccount;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.OrderRecordManage;
import com.calriza.phonemeandroid.netty.ThreadExecutor;
import com.calriza.phonemeandroid.ui.activity.MainActivity;
import com.calriza.phonemeandroid.ui.adapter.CreditsPlanAdapter;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own billing handler, so Play purchase results arrive in the callbacks near the end
 * of the class.
 */
public class StoreCreditsFragment extends BaseFragment implements View.OnClickListener, BillingProcessor.IBillingHandler {
    private static final String TAG = StoreCreditsFragment.class.getSimpleName();

    private RecyclerView rvTopUpPlan;
    private CreditsPlanAdapter creditsPlanAdapter;
    private RefreshLayout smartRefreshLayout;
    private RecyclerView rvNewUserPlan;
    private CreditsPlanAdapter newUserCreditsPlanAdapter;
    /**
     * Server order from the last successful build; its product id drives purchase and consumption,
     * and it is cleared after a verification succeeds.
     */
    private ResBuildOrderBean currentOrderNo;
    private BillingProcessor billingProcessor;
    //订单验证异常的次数
    private int networkExceptionsCount = 0;
    /**
     * Local record of the purchase in flight, returned by reqBuildOrder before the server answers;
     * later steps fill in the order number, token and Play order id and persist it through
     * OrderRecordManage.
     */
    private DBOrderRecordBean currentOrderRecord;

    @Override
    public void initialize() {
        rvTopUpPlan = mContextView.findViewById(R.id.rv_top_up_plan);
        smartRefreshLayout = mContextView.findViewById(R.id.smart_refresh_layout);
        rvNewUserPlan = mContextView.findViewById(R.id.rv_new_user_plan);
        // Guarded so a repeated initialize does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        creditsPlanAdapter = new CreditsPlanAdapter(R.layout.item_credits_plan);
        // Regular packages show in a two-column grid, first-charge packages in a single-column
        // list.
        rvTopUpPlan.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvTopUpPlan.setAdapter(creditsPlanAdapter);

        newUserCreditsPlanAdapter = new CreditsPlanAdapter(R.layout.item_new_user_plan);
        rvNewUserPlan.setLayoutManager(new LinearLayoutManager(mContext));
        rvNewUserPlan.setAdapter(newUserCreditsPlanAdapter);
        // Purchases started with this processor report back through onActivityResult and then
        // onProductPurchased on this fragment.
        billingProcessor = new BillingProcessor(mContext, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
        // Both adapters send a buy tap into the same order flow, passing the Play price, price
        // text, currency and product id from the SkuDetails the adapter was given.
        creditsPlanAdapter.setBuyListener(new BaseBuyAdapter.OnBuyListener() {
            @Override
            public void onBuy(Object data, SkuDetails skuDetails) {
                ResBuyPointSuiteBean buyPointSuiteBean = (ResBuyPointSuiteBean) data;
                startBuildOrder(buyPointSuiteBean, skuDetails.priceValue, skuDetails.priceText, skuDetails.currency, skuDetails.productId);
            }
        });

        newUserCreditsPlanAdapter.setBuyListener(new BaseBuyAdapter.OnBuyListener() {
            @Override
            public void onBuy(Object data, SkuDetails skuDetails) {
                ResBuyPointSuiteBean buyPointSuiteBean = (ResBuyPointSuiteBean) data;
                startBuildOrder(buyPointSuiteBean, skuDetails.priceValue, skuDetails.priceText, skuDetails.currency, skuDetails.productId);
            }
        });

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        // Every pull, including the automatic one from loadData, reloads the package list.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reqBuyPointSuite();
            }
        });
    }

    @Override
    protected void loadData() {
        // Fires the refresh listener, so the first package request happens when the base class
        // calls loadData.
        smartRefreshLayout.autoRefresh();
    }


    /**
     * 重新校验订单
     */
    private void reVerifyOrder() {
        // Resends verification with the values stored on the tracked record; does nothing when no
        // purchase is tracked.
        if (currentOrderRecord != null) {
            verifyOrder(currentOrderRecord.getProductId(),
                    currentOrderRecord.getOrderNo(),
                    currentOrderRecord.getToken(),
                    currentOrderRecord.getEnvironment(),
                    currentOrderRecord.getDetailsOrderId());
        }

    }

    /**
     * 获取充值套餐
     */
    private void reqBuyPointSuite() {
        // The result is posted to the UI thread and dropped when the activity is gone or
        // finishing, so a late answer touches no detached views.
        NetRequestContract.getInstance().reqBuyPointSuite(new Back<List<ResBuyPointSuiteBean>>() {
            @Override
            public void onBack(ResponseBean<List<ResBuyPointSuiteBean>> backBean) {
                LogUtils.d(TAG, "reqBuyPointSuite BACK = " + backBean);
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerReqBuyPointSuiteBack(backBean);
                    }
                });

            }
        });
    }

    /**
     * 开始构建订单
     *
     * @param buyPointSuiteBean
     * @param priceValue
     * @param priceText
     * @param currency
     */
    private void startBuildOrder(ResBuyPointSuiteBean buyPointSuiteBean, Double priceValue, String priceText, String currency, String productId) {
        // The loading indicator stays up until handlerBuildOrderBack runs.
        showLoading();
        LogUtils.d(TAG, "ResBuyPointSuiteBean = " + buyPointSuiteBean);
        // reqBuildOrder hands back the local record at once; the real server order number is
        // written into it later in handlerBuildOrderBack. The package id and name identify what is
        // being bought.
        currentOrderRecord = NetRequestContract.getInstance().reqBuildOrder(priceValue, priceText, currency, productId, Constants.OrderType.POINTS.getStatus(), "", "", String.valueOf(buyPointSuiteBean.getId()), buyPointSuiteBean.getName(), new Back<ResBuildOrderBean>() {
            @Override
            public void onBack(ResponseBean<ResBuildOrderBean> backBean) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerBuildOrderBack(backBean);
                    }
                });

            }
        });
    }

    /**
     * 处理构建订单的结果
     */
    private void handlerBuildOrderBack(ResponseBean<ResBuildOrderBean> backBean) {
        hideLoading();
        // Code 0 means the server accepted the order; any other code only shows the server message
        // and no purchase starts.
        if (backBean.getCode() == 0) {
            currentOrderNo = backBean.getData();
            LogUtils.d(TAG, "currentOrderNo = " + currentOrderNo);
            //关键 将真正得订单号存储进去
            if (currentOrderRecord != null) {
                currentOrderRecord.setOrderNo(currentOrderNo.getOrderNo());
            }
            // The Play purchase starts only after the server order exists, because verification
            // later sends that order number back.
            startPaymentByOrderNo();
        } else {
            ToastUtil.show(backBean.getMsg());
        }
    }

    /**
     * 开始支付
     */
    private void startPaymentByOrderNo() {
        LogUtils.d(TAG, "startPaymentByOrderNo = " + currentOrderNo);
        // Returns quietly when no order was built.
        if (currentOrderNo == null) return;
        billingProcessor.purchase(getActivity(), currentOrderNo.getProductId());
    }

    /**
     * 验证订单
     *
     * @param productId
     * @param purchaseToken
     * @param environment
     */
    private void verifyOrder(String productId, String orderNo, String purchaseToken, String environment, String transactionId) {
        // The verifying indicator is hidden again in handlerVerifyOrderBack.
        showLoading(R.string.str_verifying);
        NetRequestContract.getInstance().reqVerifyOrder(productId, orderNo, purchaseToken, environment, transactionId, new Back<ResVerifyOrderBean>() {
            @Override
            public void onBack(ResponseBean<ResVerifyOrderBean> backBean) {
                LogUtils.d(TAG, "verifyOrder backBean = " + backBean);
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerVerifyOrderBack(backBean);
                    }
                });

            }
        });
    }

    private void handlerVerifyOrderBack(ResponseBean<ResVerifyOrderBean> backBean) {
        hideLoading();
        // Verification results are applied to the tracked record; without one there is nothing to
        // update, so only a message is shown.
        if (currentOrderRecord == null) {
            ToastUtil.show("没有找到这个订单信息");
            return;
        }
        // On success the account total comes from the server, the order is cleared, and the record
        // is saved with status 0 and the granted points, with its token and Play order id blanked.
        if (backBean.getCode() == 0) {
            ToastUtil.show(R.string.str_purchased_successfully);
            AccountManage.getInstance().updateAccTotalPoints(backBean.data.getTotalPoints());
            currentOrderNo = null;
            currentOrderRecord.setOrderStatus(0);
            currentOrderRecord.setPoints(backBean.data.getGivePoints());
            currentOrderRecord.setToken("");
            currentOrderRecord.setDetailsOrderId("");
            OrderRecordManage.getInstance().updateOrderRecordStatus(currentOrderRecord);
        } else if (backBean.getCode() == -10010) {
            handleVerifyNetworkExceptions();
        } else {
            ToastUtil.show(backBean.getMsg());
        }

    }

    private void handleVerifyNetworkExceptions() {
        // At 3 or more counted failures no retry is offered, only the exit hint.
        if (networkExceptionsCount >= 3) {
            showUserOrderCheckHistory();
        } else {
            LogUtils.d(TAG, "handleVerifyNetworkExceptions" + currentOrderRecord);
            // The record is saved with status -200013 before the dialog opens, so the pending
            // state is stored even if the user never retries.
            currentOrderRecord.setOrderStatus(-200013);
            OrderRecordManage.getInstance().updateOrderRecordStatus(currentOrderRecord);
            new DialogGeneral.Builder()
                    .setContext(mContext)
                    .setMessage(R.string.str_network_abnormality_leads_failure_hint)
                    .setSingle(true)
                    .setConfirm(R.string.str_re_verify)
                    .setClickListener(new DialogGeneral.OnDialogClickListener() {
                        @Override
                        public void onClickL(boolean status) {
                            // A true status resends the same record for verification; a false
                            // status shows the exit hint.
                            if (status) {
                                reVerifyOrder();
                            } else {
                                exitVerification();
                            }

                        }
                    }).build().show();
        }
    }

    /**
     * 退出验证
     */
    private void showUserOrderCheckHistory() {
        // The builder is made before the activity check, but the dialog is shown only while the
        // activity is alive.
        DialogGeneral.Builder cancelAccountBuilder = new DialogGeneral.Builder().setContext(mContext).setMessage(R.string.str_exit_number_verify_hint).setSingle(true).setConfirm(R.string.str_i_know);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        cancelAccountBuilder.build().show();

    }

    /**
     * 退出验证
     */
    private void exitVerification() {
        LogUtils.d(TAG, "exitVerification");
        // Shows the same hint dialog as showUserOrderCheckHistory.
        DialogGeneral.Builder cancelAccountBuilder = new DialogGeneral.Builder().setContext(mContext).setMessage(R.string.str_exit_number_verify_hint).setSingle(true).setConfirm(R.string.str_i_know);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        cancelAccountBuilder.build().show();

    }

    private void handlerReqBuyPointSuiteBack(ResponseBean<List<ResBuyPointSuiteBean>> backBean) {
        // The refresh header is closed for every response, failures included.
        smartRefreshLayout.finishRefresh();
        if (backBean.getCode() == 0) {
            List<ResBuyPointSuiteBean> data = backBean.getData();
            List<ResBuyPointSuiteBean> creditsPlans = new ArrayList<>();
            List<ResBuyPointSuiteBean> newUserCreditsPlans = new ArrayList<>();
            // Packages flagged as first charge go to the new-user list, the rest to the grid.
            if (creditsPlanAdapter != null) {
                for (ResBuyPointSuiteBean buyPointSuiteBean : data) {
                    if (buyPointSuiteBean.isFirstCharge()) {
                        newUserCreditsPlans.add(buyPointSuiteBean);
                    } else {
                        creditsPlans.add(buyPointSuiteBean);
                    }
                }
            }
            AccountBean saveAccount = AccountManage.getInstance().getSaveAccount();
            creditsPlanAdapter.replaceData(creditsPlans);
            // New-user packages are shown only while the saved account's first-charge flag is
            // false; otherwise that adapter keeps its previous data.
            if (!saveAccount.isFirstChargeFlag()) {
                newUserCreditsPlanAdapter.replaceData(newUserCreditsPlans);
            }
            // The package ids are the identifiers looked up in Play for price details.
            ArrayList purchaseIds = new ArrayList<>();
            for (ResBuyPointSuiteBean buyPointSuiteBean : data) {
                purchaseIds.add(buyPointSuiteBean.getId());
                LogUtils.d(TAG, "getGooglePayCode = " + buyPointSuiteBean.getId());
            }
            // Prices are fetched only once billing has initialized; the lookup runs on a
            // low-priority worker and the results go to both adapters on the UI thread. If billing
            // is not ready, no prices are set until a later refresh.
            if (billingProcessor != null && billingProcessor.isInitialized()) {
                ThreadExecutor.executeLow(new Runnable() {
                    @Override
                    public void run() {
                        final List<SkuDetails> buys = billingProcessor.getPurchaseListingDetails(purchaseIds);
                        Activity activity = getActivity();
                        if (activity == null || activity.isFinishing()) return;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                creditsPlanAdapter.setSkuDetails(buys);
                                newUserCreditsPlanAdapter.setSkuDetails(buys);
                            }
                        });

                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only the invite view is handled here; it opens the referral flow.
        if (id == R.id.tv_invite) {
            MainActivity.referFriends(mContext);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult request:" + requestCode + " result:" + resultCode + " data = " + data);
        // The billing library takes results from its own purchase flow, which leads to
        // onProductPurchased; all other results go to the base class.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_store_credits;
    }


    /***********************************************************支付回调******************************************/

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        // Arrives after a Play purchase completes; the order id and token in details are what the
        // server verifies.
        LogUtils.d(TAG, "onProductPurchased  = " + productId);
        LogUtils.d(TAG, "details = " + details);
        LogUtils.d(TAG, "info = " + details.purchaseInfo);
        LogUtils.d(TAG, "currentOrderRecord = " + currentOrderRecord);
        // Consuming the purchase by product id lets the same package be bought again.
        if (currentOrderNo != null) {
            billingProcessor.consumePurchase(currentOrderNo.getProductId());
        }
        // Token and Play order id are stored in the local record before verification, so a failed
        // verification can be resent from the record.
        if (currentOrderRecord != null) {
            currentOrderRecord.setDetailsOrderId(details.orderId);
            currentOrderRecord.setToken(details.purchaseToken);
            LogUtils.e(TAG, "currentOrderRecord = " + currentOrderRecord);
            OrderRecordManage.getInstance().insertOrderRecord(currentOrderRecord);
        }
        // Verification needs the server order; without it only a message is shown.
        if (currentOrderNo != null) {
            verifyOrder(productId, currentOrderNo.getOrderNo(), details.purchaseToken, Constants.environment, details.orderId);
        } else {
            ToastUtil.show(R.string.str_no_trading_order_found);
        }


    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Only logged; restored purchases are not processed here.
        LogUtils.d(TAG, "onPurchaseHistoryRestored");
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        // Billing errors are only logged; a cancelled or failed purchase leaves the tracked order
        // in place.
        LogUtils.d(TAG, "onBillingError = " + errorCode);
        if (error != null) {
            LogUtils.d(TAG, "msg = " + error.getMessage());
        }
    }

    @Override
    public void onBillingInitialized() {
        // Nothing happens here; SKU prices are requested only on the next package refresh.
        LogUtils.d(TAG, "onBillingInitialized = ");

    }

    @Override
    public void onDestroy() {
        // Releases the billing connection before the base teardown.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAccUpdate(EventAccount accountBean) {
    }
}
