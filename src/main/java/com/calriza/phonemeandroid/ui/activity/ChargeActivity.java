/*
 * Sells point packs through in-app billing. On start it fetches the point suites from the server
 * and shows the ones that are not first-charge offers. It then asks the BillingProcessor for their
 * store listings off the main thread. A tap builds a server order, and that order's product id
 * starts the purchase. The purchase callback consumes the product, saves a local order record and
 * sends the purchase token for server verification. currentOrderNo and currentOrderRecord carry
 * one purchase across these asynchronous steps, and verification failures lead to up to three
 * retry dialogs before a final notice.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.Constants;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseBuyAdapter;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.UpdatePointBean;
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
import com.calriza.phonemeandroid.ui.adapter.CreditsPlanAdapter;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the billing handler, so the purchase, error and init callbacks below come
 * from the BillingProcessor created in initView.
 */
public class ChargeActivity extends BaseTitleActivity implements BillingProcessor.IBillingHandler {

    private final static String TAG = ChargeActivity.class.getSimpleName();

    private RecyclerView rv_top_up_plan;
    private TextView tv_charge;
    private TextView tv_balance;

    private CreditsPlanAdapter creditsPlanAdapter;

    private BillingProcessor billingProcessor;

    /**
     * Server order from the last successful build. Its product id drives the purchase and its
     * order number drives verification, and it is set back to null only after a verified purchase.
     */
    private ResBuildOrderBean currentOrderNo;

    /**
     * Local record returned by reqBuildOrder before the server answers. It is filled in stages
     * (order number, then purchase token and store order id) and then saved and updated in the
     * order database.
     */
    private DBOrderRecordBean currentOrderRecord;

    //网络异常 计数
    private int networkExceptionsCount = 0;

    @Override
    protected void setTitleBar(XTitleBar xTitleBar) {
        xTitleBar.setTitle(R.string.str_activity_charge_one);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_charge;
    }

    @Override
    public void initialize() {
        // initView must come first, because initData and initEvent use the adapter it creates and
        // the suite callback reads billingProcessor.
        initView();
        initData();
        initEvent();
    }


    private void initView() {

        // The check avoids registering twice, which EventBus rejects with an exception; onDestroy
        // mirrors it when unregistering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rv_top_up_plan = findViewById(R.id.rv_top_up_plan);
        tv_balance = findViewById(R.id.tv_balance);
        tv_charge = findViewById(R.id.tv_charge);


        creditsPlanAdapter = new CreditsPlanAdapter(R.layout.item_credits_plan);

        rv_top_up_plan.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_top_up_plan.setAdapter(creditsPlanAdapter);


        //构造支付
        billingProcessor = new BillingProcessor(mContext,
                "YOUR_GOOGLE_PLAY_LICENSE_KEY",
                this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance follows the saved account each time the screen
        // returns; with no saved account nothing is shown. The total is rounded half-up to two
        // places and then printed as a double, so a total of 100 displays as "100.0" and 7.5 as
        // "7.5".
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        if (null != accountBean) {
            BigDecimal bigDecimal = new BigDecimal(accountBean.getTotalPoints());
            double pricevalue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tv_balance.setText("" + pricevalue);
        }
    }

    private void initData() {
        // This loading indicator is hidden only after the store listings arrive in
        // handlerReqBuyPointSuiteBack.
        showLoading();
        reqBuyPointSuite();
    }

    private void initEvent() {
        creditsPlanAdapter.setBuyListener(new BaseBuyAdapter.OnBuyListener() {
            @Override
            public void onBuy(Object item, SkuDetails skuDetails) {
                // The adapter hands back its plan item untyped, so it is cast to the suite bean.
                // Price, price text, currency and product id come from the store SkuDetails, not
                // from the server suite.
                ResBuyPointSuiteBean suiteBean = (ResBuyPointSuiteBean) item;
                startBuildOrder(suiteBean, skuDetails.priceValue, skuDetails.priceText, skuDetails.currency, skuDetails.productId);
            }
        });

        tv_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void startBuildOrder(ResBuyPointSuiteBean suiteBean, Double priceValue, String priceText, String currency, String productId) {
        showLoading();
        LogUtils.d(TAG, "ResBuyPointSuiteBean = " + suiteBean);
        // reqBuildOrder returns the local record at once, while the server reply comes later
        // through the callback. The callback is moved to the UI thread before it touches views or
        // dialogs.
        currentOrderRecord = NetRequestContract.getInstance().reqBuildOrder(priceValue, priceText, currency, productId, Constants.OrderType.POINTS.getStatus(), "", "", String.valueOf(suiteBean.getId()), suiteBean.getName(), new Back<ResBuildOrderBean>() {
            @Override
            public void onBack(ResponseBean<ResBuildOrderBean> backBean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerBuildOrderBack(backBean);
                    }
                });

            }
        });
    }

    private void handlerBuildOrderBack(ResponseBean<ResBuildOrderBean> backBean) {
        hideLoading();
        // Code 0 means the server built the order; any other code only shows the server message
        // and leaves currentOrderNo as it was.
        if (backBean.getCode() == 0) {
            currentOrderNo = backBean.getData();
            //这里多一个地方需要填写的orderNo
            LogUtils.d(TAG, "currentOrderNo = " + currentOrderNo);

            if (null != currentOrderRecord) {
                // Copies the server order number into the record so later verification retries can
                // read it from there.
                currentOrderRecord.setOrderNo(currentOrderNo.getOrderNo());
            }
            startPaymentByOrderNo();
        } else {
            ToastUtil.show(backBean.getMsg());
        }

    }

    private void startPaymentByOrderNo() {
        LogUtils.d(TAG, "startPaymentByOrderNo = " + currentOrderNo);
        if (null != currentOrderNo) {
            // Uses the product id from the server order rather than the one from the tapped
            // listing. The result reaches onActivityResult and from there onProductPurchased.
            billingProcessor.purchase(this, currentOrderNo.getProductId());
        }
    }

    //购买商品列表，需要 list 来登录 库
    private void reqBuyPointSuite() {
        // The reply is moved to the UI thread because its handler changes the adapter.
        NetRequestContract.getInstance().reqBuyPointSuite(new Back<List<ResBuyPointSuiteBean>>() {
            @Override
            public void onBack(ResponseBean<List<ResBuyPointSuiteBean>> backBean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerReqBuyPointSuiteBack(backBean);
                    }
                });
            }
        });
    }

    //购买商品列表返回后执行
    private void handlerReqBuyPointSuiteBack(ResponseBean<List<ResBuyPointSuiteBean>> backBean) {
        // Only code 0 fills the plan list.
        if (backBean.getCode() == 0) {
            List<ResBuyPointSuiteBean> data = backBean.getData();
            List<ResBuyPointSuiteBean> firstData = new ArrayList<>();
            List<ResBuyPointSuiteBean> oldData = new ArrayList<>();
            if (null != creditsPlanAdapter) {
                // First-charge suites go to firstData and the rest to oldData; only oldData is
                // handed to the adapter.
                for (ResBuyPointSuiteBean d : data) {
                    if (d.isFirstCharge()) {
                        firstData.add(d);
                    } else {
                        oldData.add(d);
                    }
                }
            }
            AccountManage.getInstance().getSaveAccount();
            creditsPlanAdapter.replaceData(oldData);

            // Listing ids are taken from every suite, first-charge ones included, using each
            // suite's id as the store product id.
            ArrayList purchaseIds = new ArrayList<>();
            for (ResBuyPointSuiteBean d : data) {
                purchaseIds.add(d.getId());
            }
            // The listing lookup runs on the low-priority executor and only its result is posted
            // back to the UI thread. If billing is not initialized yet, no lookup is made.
            if (null != billingProcessor && billingProcessor.isInitialized()) {
                ThreadExecutor.executeLow(new Runnable() {
                    @Override
                    public void run() {
                        List<SkuDetails> buys = billingProcessor.getPurchaseListingDetails(purchaseIds);
                        ChargeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                creditsPlanAdapter.setSkuDetails(buys);
                                hideLoading();
                            }
                        });
                    }
                });
            }
        }
    }

    SkuDetails mSkuDetails;
    Object mitem;

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Called after a successful store purchase. The product is consumed so the same pack can
        // be bought again, using the order's product id rather than the productId argument.
        LogUtils.d(TAG, "onProductPurchased  = " + productId);
        LogUtils.d(TAG, "details = " + details);
        LogUtils.d(TAG, "info = " + details.purchaseInfo);
        LogUtils.d(TAG, "currentOrderRecord = " + currentOrderRecord);

        if (null != currentOrderNo) {
            billingProcessor.consumePurchase(currentOrderNo.getProductId());
        }

        // The record is saved with the store order id and purchase token before verification, so a
        // failed verification still leaves in the record what reVerifyOrder needs.
        if (null != currentOrderRecord) {
            currentOrderRecord.setDetailsOrderId(details.orderId);
            currentOrderRecord.setToken(details.purchaseToken);
            LogUtils.e(TAG, "currentOrderRecord = " + currentOrderRecord);
            OrderRecordManage.getInstance().insertOrderRecord(currentOrderRecord);
        }

        if (null != currentOrderNo) {
            // Verification sends the order number from the server order and the environment from
            // Constants; without a current order only a toast is shown.
            verifyOrder(productId, currentOrderNo.getOrderNo(), details.purchaseToken, Constants.environment, details.orderId);
        } else {
            ToastUtil.show(R.string.str_no_trading_order_found);
        }
    }

    private void verifyOrder(String productId, String orderNo, String orderToken, String environment, String detailsOrderId) {
        // Shows a verifying indicator, which handlerVerifyOrderBack hides; the reply is again
        // moved to the UI thread.
        showLoading(R.string.str_verifying);
        NetRequestContract.getInstance().reqVerifyOrder(productId, orderNo, orderToken, environment, detailsOrderId, new Back<ResVerifyOrderBean>() {
            @Override
            public void onBack(ResponseBean<ResVerifyOrderBean> backBean) {
                LogUtils.d(TAG, "verifyOrder backBean = " + backBean);
                runOnUiThread(new Runnable() {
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
        if (null != backBean) {
            Log.e("--ResVerifyOrderBean---", backBean.toString());
        }
        // Without a record there is nothing to update or retry, so the method stops before reading
        // the response code.
        if (null == currentOrderRecord) {
            ToastUtil.show("没有找到这个订单信息");
            return;
        }
        if (backBean.getCode() == 0) {

            ToastUtil.show(R.string.str_purchased_successfully);

            //通知更新积分信息
            EventBus.getDefault().post(new UpdatePointBean());

            // Clearing the order means a later purchase callback without a fresh order shows the
            // not-found toast instead of verifying again.
            currentOrderNo = null;

            // The record is marked status 0 with the granted points, and its token and store order
            // id are blanked before the database update; the screen then closes.
            currentOrderRecord.setOrderStatus(0);
            currentOrderRecord.setPoints(backBean.data.getGivePoints());
            currentOrderRecord.setToken("");
            currentOrderRecord.setDetailsOrderId("");

            OrderRecordManage.getInstance().updateOrderRecordStatus(currentOrderRecord);

            finish();
        } else if (backBean.getCode() == -10010) {
            handleVerifyNetworkExceptions();
        } else {
            handleVerifyNetworkExceptions();
            ToastUtil.show(backBean.getMsg());
        }
    }

    private void handleVerifyNetworkExceptions() {
        // The count starts at 0 and rises before each retry dialog. Failures one to three
        // therefore each offer re-verify (count becomes 1, 2, 3), and the fourth shows the final
        // notice instead. The count is kept for the activity's lifetime.
        if (networkExceptionsCount >= 3) {
            showUserOrderCheckHistory();
        } else {
            networkExceptionsCount++;
            LogUtils.d(TAG, "handleVerifyNetworkExceptions" + currentOrderRecord);
            // Before the retry dialog, the record is stored with status -200013.
            currentOrderRecord.setOrderStatus(-200013);
            OrderRecordManage.getInstance().updateOrderRecordStatus(currentOrderRecord);
            new DialogGeneral.Builder()
                    .setContext(mContext)
                    .setMessage(com.calriza.phonemeandroid.R.string.str_network_abnormality_leads_failure_hint)
                    .setSingle(true)
                    .setConfirm(R.string.str_re_verify)
                    .setClickListener(new DialogGeneral.OnDialogClickListener() {
                        @Override
                        public void onClickL(boolean confirm) {
                            // The dialog has a single button, so confirming re-verifies; a false
                            // result leads to the exit notice.
                            if (confirm) {
                                reVerifyOrder();
                            } else {
                                exitVerification();
                            }
                        }
                    })
                    .build().show();
        }
    }

    private void exitVerification() {
        LogUtils.d(TAG, "exitVerification");
        DialogGeneral.Builder builder = new DialogGeneral.Builder()
                .setContext(mContext)
                .setMessage(R.string.str_exit_number_verify_hint)
                .setSingle(true)
                .setConfirm(R.string.str_i_know);
        // The dialog is shown only while the activity is not finishing, since a window cannot be
        // attached to an activity that is going away.
        if (!isFinishing()) {
            builder.build().show();
        }

    }

    private void reVerifyOrder() {
        // Re-sends the values saved in the record, including the environment stored there rather
        // than Constants.environment.
        if (null != currentOrderRecord) {
            verifyOrder(currentOrderRecord.getProductId(), currentOrderRecord.getOrderNo(), currentOrderRecord.getToken(), currentOrderRecord.getEnvironment(), currentOrderRecord.getDetailsOrderId());
        }
    }

    private void showUserOrderCheckHistory() {
        // Shows the same notice text as exitVerification, once the retry count has reached three.
        DialogGeneral.Builder builder = new DialogGeneral.Builder()
                .setContext(mContext)
                .setMessage(R.string.str_exit_number_verify_hint)
                .setSingle(true)
                .setConfirm(R.string.str_i_know);
        if (!isFinishing()) {
            builder.build().show();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        LogUtils.d(TAG, "onPurchaseHistoryRestored");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Billing errors are only logged; currentOrderNo and currentOrderRecord stay set.
        LogUtils.d(TAG, "onBillingError = " + errorCode);
        if (null != error) {
            LogUtils.d(TAG, "msg = " + error.getMessage());
        }
    }

    @Override
    public void onBillingInitialized() {
        // Nothing is reloaded here, so listings are fetched only if billing was ready when the
        // suite list arrived.
        LogUtils.d(TAG, "onBillingInitialized = ");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult request:" + requestCode + " result:" + resultCode + " data = " + data);
        // The BillingProcessor gets the result first; only a result it does not handle goes to the
        // base class.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The billing connection is released before the base teardown; unregistering mirrors the
        // guarded register in initView.
        if (null != billingProcessor) {
            billingProcessor.release();
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus 账户更新事件，当前不做处理
     *
     * @param eventAccountUpdate 账户更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAccUpdate(EventAccount eventAccountUpdate) {
    }


}
