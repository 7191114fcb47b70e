/*
 * A plan tap runs startBuildOrder, whose reply goes to handlerBuildOrderBack, which either opens
 * the store subscription (its result reaches onProductPurchased through onActivityResult) or
 * reuses an old payment. Both paths meet in saveAndVerify, then verifyOrder and
 * handlerVerifyOrderBack. currentOrderRecord and currentOrderNo carry the order between these
 * steps. Every network reply is passed to the UI thread with runOnUiThread before it touches views
 * or state. Subclasses reuse initOrder, startBuildOrder and the purchase handling.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.Constants;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseBuyAdapter;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResBCNumberBean;
import com.calriza.phonemeandroid.bean.res.ResBCPlanBean;
import com.calriza.phonemeandroid.bean.res.ResBuildOrderBean;
import com.calriza.phonemeandroid.bean.res.ResVerifyOrderBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.event.EventReqNum;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.OrderRecordManage;
import com.calriza.phonemeandroid.netty.ThreadExecutor;
import com.calriza.phonemeandroid.ui.adapter.BCPlanAdapter;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择套餐
 * Lists the rent plans of the picked number's country and buys the number with the tapped plan
 * as a Google Play subscription: build a server order, subscribe, save the record, then have the
 * server verify it. With the record of a paid order whose number was taken, the new order is
 * verified with that payment instead of a new one.
 */
public class BCPlanActivity extends BaseTitleActivity implements BillingProcessor.IBillingHandler {
    private static final String TAG = BCPlanActivity.class.getSimpleName();

    /**
     * Created in initOrder and released in onDestroy; subclasses use it to fetch store listings.
     */
    protected BillingProcessor billingProcessor;
    /**
     * Read from the intent in initOrder; initialize dereferences it at once, so the intent must
     * carry it.
     */
    protected ResBCNumberBean bcNumber;
    /**
     * When set, the next built order takes this record's payment instead of a new purchase; it is
     * cleared after one use.
     */
    private DBOrderRecordBean reselectNumberOrder;
    /**
     * Local record returned by reqBuildOrder; it is saved in saveAndVerify and updated with the
     * verification result.
     */
    private DBOrderRecordBean currentOrderRecord;
    /**
     * Server reply to the last order request; while it is null, a store purchase has no order to
     * attach to.
     */
    private ResBuildOrderBean currentOrderNo;
    private BCPlanAdapter bcPlanAdapter;

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_choose_plan_ones);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bcplan;
    }

    @Override
    public void initialize() {
        // Must run first: bcNumber and billingProcessor are used by the lines below.
        initOrder();
        TextView tvNumber = findViewById(R.id.tv_number);
        tvNumber.setText("+" + bcNumber.getNumber());
        RecyclerView rvPlan = findViewById(R.id.rv_plan);
        bcPlanAdapter = new BCPlanAdapter(R.layout.item_bc_plan);
        rvPlan.setLayoutManager(new LinearLayoutManager(mContext));
        rvPlan.setAdapter(bcPlanAdapter);
        String iso = bcNumber.getIso();
        bcPlanAdapter.setBuyListener(new BaseBuyAdapter.OnBuyListener() {
            @Override
            public void onBuy(Object object, SkuDetails details) {
                ResBCPlanBean plan = (ResBCPlanBean) object;
                // The plan id is passed as text as the suite id, along with the store listing the
                // adapter paired with the plan.
                startBuildOrder(details, iso, String.valueOf(plan.getId()), plan.getSuiteName());
            }
        });
        reqPlan(iso);
    }

    /**
     * Reads the number and the order record to reselect for, and sets up billing.
     */
    protected void initOrder() {
        bcNumber = (ResBCNumberBean) getIntent().getSerializableExtra("key_intent_bc_number");
        reselectNumberOrder = (DBOrderRecordBean) getIntent().getSerializableExtra("key_intent_order_record");
        // This activity is both the context and the handler that receives the billing callbacks.
        billingProcessor = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
    }

    private void reqPlan(String iso) {
        showLoading();
        NetRequestContract.getInstance().reqPlan(iso, new Back<List<ResBCPlanBean>>() {
            @Override
            public void onBack(ResponseBean<List<ResBCPlanBean>> backBean) {
                // The reply may come on another thread, so handling is moved to the UI thread
                // before touching the adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerPlanBack(backBean);
                    }
                });
            }
        });
    }

    /**
     * The plans show at once; their store prices follow once the subscription listing arrives.
     */
    private void handlerPlanBack(ResponseBean<List<ResBCPlanBean>> backBean) {
        hideLoading();
        // On any nonzero code the server message is shown and the list is left as it was.
        if (backBean.getCode() != 0) {
            ToastUtil.show(backBean.getMsg());
            return;
        }
        bcPlanAdapter.replaceData(backBean.getData());
        // Store product ids are gathered in the same order as the plans.
        ArrayList<String> purchaseIds = new ArrayList<>();
        for (ResBCPlanBean plan : backBean.getData()) {
            purchaseIds.add(plan.getGooglePayCode());
        }
        // Listings are fetched only if billing is already initialized; the call blocks, so it runs
        // on the low-priority pool and the result goes back to the UI thread.
        if (billingProcessor.isInitialized()) {
            ThreadExecutor.executeLow(new Runnable() {
                @Override
                public void run() {
                    List<SkuDetails> subs = billingProcessor.getSubscriptionListingDetails(purchaseIds);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bcPlanAdapter.setSkuDetails(subs);
                        }
                    });
                }
            });
        }
    }

    /**
     * Each tap starts a new order and replaces currentOrderRecord, so only the latest order is
     * followed through.
     */
    protected void startBuildOrder(SkuDetails details, String iso, String suiteId, String suiteName) {
        showLoading();
        // The local record comes back at once; the server order number is filled in later.
        currentOrderRecord = NetRequestContract.getInstance().reqBuildOrder(details.priceValue, details.priceText, details.currency, details.productId, Constants.OrderType.NUMBER.getStatus(),
                bcNumber.getNumber(), iso, suiteId, suiteName, new Back<ResBuildOrderBean>() {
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
        if (backBean.getCode() != 0) {
            ToastUtil.show(backBean.getMsg());
            return;
        }
        currentOrderNo = backBean.getData();
        // The record gets the server order number now, before it is saved by saveAndVerify.
        currentOrderRecord.setOrderNo(currentOrderNo.getOrderNo());
        if (reselectNumberOrder != null) {
            // The payment moves from the old record to the new order.
            OrderRecordManage.getInstance().deleteOrderRecord(reselectNumberOrder);
            // The old record's product id, token, environment and store order id are sent for the
            // new order, and the new record is saved with them.
            saveAndVerify(reselectNumberOrder.getProductId(), reselectNumberOrder.getToken(), reselectNumberOrder.getEnvironment(), reselectNumberOrder.getDetailsOrderId());
            // Cleared so a later build in this screen goes through a new purchase.
            reselectNumberOrder = null;
        } else {
            // Opens the store subscription flow; the result comes back through onActivityResult
            // and then onProductPurchased.
            billingProcessor.subscribe(this, currentOrderNo.getProductId());
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        LogUtils.d(TAG, "onProductPurchased  = " + productId);
        // A purchase with no built order in this activity is reported and not saved.
        if (currentOrderNo != null) {
            // New purchases use Constants.environment; the reselect path uses the old record's
            // environment instead.
            saveAndVerify(productId, details.purchaseToken, Constants.environment, details.orderId);
        } else {
            ToastUtil.show(R.string.str_no_trading_order_found);
        }
    }

    /**
     * The record is saved with the token before verifying, so a failed check can be sent again.
     */
    private void saveAndVerify(String productId, String token, String environment, String detailsOrderId) {
        // Both fields are set before the insert so the saved record carries what verifyOrder
        // sends.
        currentOrderRecord.setDetailsOrderId(detailsOrderId);
        currentOrderRecord.setToken(token);
        OrderRecordManage.getInstance().insertOrderRecord(currentOrderRecord);
        verifyOrder(productId, currentOrderNo.getOrderNo(), token, environment, detailsOrderId);
    }

    private void verifyOrder(String productId, String orderNo, String token, String environment, String detailsOrderId) {
        showLoading(R.string.str_verifying);
        NetRequestContract.getInstance().reqVerifyOrder(productId, orderNo, token, environment, detailsOrderId, new Back<ResVerifyOrderBean>() {
            @Override
            public void onBack(ResponseBean<ResVerifyOrderBean> backBean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerVerifyOrderBack(backBean);
                    }
                });
            }
        });
    }

    /**
     * 0 is success; -200013 and -200009 mean the number was taken after payment; -10010, 200008 and
     * 100001 offer to verify again.
     */
    private void handlerVerifyOrderBack(ResponseBean<ResVerifyOrderBean> backBean) {
        hideLoading();
        int code = backBean.getCode();
        if (code == 0) {
            // On success the account total is updated and EventReqNum is posted before the record
            // changes and the screen switches.
            AccountManage.getInstance().updateAccTotalPoints(backBean.getData().getTotalPoints());
            EventBus.getDefault().post(new EventReqNum());
            currentOrderRecord.setOrderStatus(0);
            currentOrderRecord.setPoints(backBean.getData().getGivePoints());
            // Clearing the token and store order id leaves the record with no payment to send
            // again.
            currentOrderRecord.setToken("");
            currentOrderRecord.setDetailsOrderId("");
            OrderRecordManage.getInstance().updateOrderRecordStatus(currentOrderRecord);
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes this screen once MainActivity has been started.
            finish();
        } else if (code == -200013 || code == -200009 || code == -10010 || code == 200008 || code == 100001) {
            // Each of these five codes stores -200013 as the record's status before the dialog is
            // shown.
            currentOrderRecord.setOrderStatus(-200013);
            OrderRecordManage.getInstance().updateOrderRecordStatus(currentOrderRecord);
            DialogGeneral.Builder builder = new DialogGeneral.Builder().setContext(mContext).setSingle(true);
            // The two number-taken codes get only a confirm dialog, with no retry.
            if (code == -200013 || code == -200009) {
                builder.setMessage(R.string.str_number_been_purchased_hint).setConfirm(R.string.str_confirm);
            } else {
                builder.setMessage(R.string.str_network_abnormality_leads_failure_hint)
                        .setConfirm(R.string.str_re_verify)
                        .setClickListener(new DialogGeneral.OnDialogClickListener() {
                            @Override
                            public void onClickL(boolean area) {
                                // When area is true the verification is sent again; otherwise an
                                // exit hint is shown.
                                if (area) {
                                    // Every value is read from currentOrderRecord, which holds the
                                    // token and store order id saved by saveAndVerify.
                                    verifyOrder(currentOrderRecord.getProductId(), currentOrderRecord.getOrderNo(), currentOrderRecord.getToken(),
                                            currentOrderRecord.getEnvironment(), currentOrderRecord.getDetailsOrderId());
                                } else if (!isFinishing()) {
                                    new DialogGeneral.Builder().setContext(mContext).setMessage(R.string.str_exit_number_verify_hint)
                                            .setSingle(true).setConfirm(R.string.str_i_know).build().show();
                                }
                            }
                        });
            }
            builder.build().show();
        } else {
            // Any other code only shows the server message; the record keeps its saved status.
            ToastUtil.show(backBean.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets first look at the result of its purchase flow; anything it
        // does not handle goes to the parent.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        LogUtils.d(TAG, "onBillingError = " + errorCode);
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after the parent's teardown so the billing connection does not outlive the
        // activity.
        billingProcessor.release();
    }
}
