/*
 * Lists the user's order records and lets unfinished ones be continued. On start it asks the
 * server for records, stores any not yet saved locally, and redraws the list from local storage.
 * Product IDs from the response are sorted into subscription and one-time lists, and their Google
 * Play SKU details are fetched on a worker thread and handed to the adapter. Continuing a number
 * order reopens country selection with the record. The other handled types re-verify the purchase
 * with the server; on success the stored token is cleared and the list is refreshed.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.Constants;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResOrderRecordBean;
import com.calriza.phonemeandroid.bean.res.ResVerifyOrderBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.event.EventReqNum;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.OrderRecordManage;
import com.calriza.phonemeandroid.ui.adapter.OrderRecordAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderRecordActivity extends BaseTitleActivity implements BillingProcessor.IBillingHandler {

    private static final String TAG = OrderRecordActivity.class.getSimpleName();

    private RecyclerView rvOrderList;
    private OrderRecordAdapter orderRecordAdapter;
    /**
     * Play billing client. This activity is its handler, but the callbacks do nothing, so the
     * client serves only for SKU lookups.
     */
    private BillingProcessor billingProcessor;

    @Override
    protected void setTitleBar(XTitleBar xTitleBar) {
        xTitleBar.setTitle(R.string.str_order_list);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_order_record;
    }

    @Override
    public void initialize() {
        rvOrderList = findViewById(R.id.rv_order);
        orderRecordAdapter = new OrderRecordAdapter(R.layout.item_order_record);
        rvOrderList.setLayoutManager(new LinearLayoutManager(mContext));
        rvOrderList.setAdapter(orderRecordAdapter);
        // Orders are routed by type. A type that matches none of the four branches is ignored.
        orderRecordAdapter.setContinueOrderListener(new OrderRecordAdapter.OnContinueOrderListener() {
            @Override
            public void onContinue(DBOrderRecordBean bean) {
                if (bean.getOrderType() == Constants.OrderType.NUMBER.getStatus()) {
                    handlerNumberTypeContinue(bean);
                } else if (bean.getOrderType() == Constants.OrderType.CALLOUT.getStatus()) {
                    handlerOutboundTypeContinue(bean);
                } else if (bean.getOrderType() == Constants.OrderType.POINTS.getStatus()) {
                    handlerCreditsTypeContinue(bean);
                } else if (bean.getOrderType() == Constants.OrderType.RENEW.getStatus()) {
                    handlerRenewTypeContinue(bean);
                }
            }
        });

        // Created before reqOrderRecord. SKU details are loaded only if billing reports itself
        // initialized when the records come back.
        billingProcessor = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
        reqOrderRecord();
    }

    /**
     * Number orders are not re-verified here; the record goes to BCCountryActivity under
     * key_intent_order_record.
     */
    private void handlerNumberTypeContinue(DBOrderRecordBean bean) {
        Intent intent = new Intent(mContext, BCCountryActivity.class);
        intent.putExtra("key_intent_order_record", bean);
        startActivity(intent);
    }

    private void handlerOutboundTypeContinue(DBOrderRecordBean bean) {
        verifyAgainOrder(bean);
    }

    private void handlerCreditsTypeContinue(DBOrderRecordBean bean) {
        verifyAgainOrder(bean);
    }

    private void handlerRenewTypeContinue(DBOrderRecordBean bean) {
        verifyAgainOrder(bean);
    }

    /**
     * Sends the record's product ID, order number, token, environment and details order ID to the
     * server for verification. The loading view stays up until the reply is handled on the UI
     * thread.
     */
    private void verifyAgainOrder(DBOrderRecordBean bean) {
        showLoading();
        NetRequestContract.getInstance().reqVerifyOrder(bean.getProductId(), bean.getOrderNo(), bean.getToken(), bean.getEnvironment(), bean.getDetailsOrderId(), new Back<ResVerifyOrderBean>() {
            @Override
            public void onBack(ResponseBean<ResVerifyOrderBean> backBean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerVerifyAgainBack(backBean, bean);
                    }
                });
            }
        });
    }

    private void handlerVerifyAgainBack(ResponseBean<ResVerifyOrderBean> backBean, DBOrderRecordBean bean) {
        hideLoading();
        // On code 0 the token is cleared before the message is chosen, so the stored record no
        // longer carries it.
        if (backBean.getCode() == 0) {
            clearOrderToken(bean);
            String msgString;
            if (bean.getOrderType() == Constants.OrderType.POINTS.getStatus()) {
                msgString = getString(R.string.str_poins_re_verify_success_hint);
            } else {
                EventBus.getDefault().post(new EventReqNum());
                msgString = "您购买的外呼套餐重新验证成功,如果积分没有更新,请重新启动应用查看";
            }
            DialogGeneral.Builder builder = new DialogGeneral.Builder().setContext(mContext)
                    .setMessage(msgString)
                    .setSingle(true)
                    .setConfirm(R.string.str_i_know);
            // The dialog is skipped if the activity is finishing, since the reply can arrive after
            // the user has left.
            if (!isFinishing()) {
                builder.build().show();
            }
        } else {
            ToastUtil.show(backBean.getMsg());
            // Code -200006 also clears the token, as on success. Any other failure keeps the
            // token, so verification can be tried again.
            if (backBean.getCode() == -200006) {
                clearOrderToken(bean);
            }
        }
    }

    /**
     * Empties the details order ID and token, sets status 0, saves the record and redraws the list
     * from storage.
     */
    private void clearOrderToken(DBOrderRecordBean bean) {
        bean.setDetailsOrderId("");
        bean.setToken("");
        bean.setOrderStatus(0);
        OrderRecordManage.getInstance().updateOrderRecordStatus(bean);
        getSaveOrderRecordToView();
    }

    private void reqOrderRecord() {
        showLoading();
        NetRequestContract.getInstance().reqOrderRecord("", new Back<List<ResOrderRecordBean>>() {
            @Override
            public void onBack(ResponseBean<List<ResOrderRecordBean>> backBean) {
                LogUtils.d(TAG, "reqOrderRecord back = " + backBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerOrderRecordBack(backBean);
                    }
                });
            }
        });
    }

    private void handlerOrderRecordBack(ResponseBean<List<ResOrderRecordBean>> backBean) {
        hideLoading();
        // If the adapter is null the reply is dropped, including the redraw at the end.
        if (orderRecordAdapter == null) return;
        if (backBean.getCode() == 0) {
            List<ResOrderRecordBean> orderRecordBeanList = backBean.getData();
            ArrayList<String> productSubIds = new ArrayList<>();
            ArrayList<String> productBuyIds = new ArrayList<>();
            for (ResOrderRecordBean orderRecordBean : orderRecordBeanList) {
                // Only order numbers not already stored are inserted. Existing local records, with
                // any token they hold, are left as they are.
                if (!OrderRecordManage.getInstance().hisOrderRecord(orderRecordBean.getOrderNo())) {
                    DBOrderRecordBean bean = new DBOrderRecordBean();
                    bean.setOrderNo(orderRecordBean.getOrderNo());
                    bean.setCreateTime(orderRecordBean.getCreateTime());
                    bean.setProductId(orderRecordBean.getProductId());
                    bean.setPoints(orderRecordBean.getPoints());
                    bean.setIso(orderRecordBean.getPhoneNumberIso());
                    bean.setOrderStatus(orderRecordBean.getOrderStatus());
                    bean.setOrderType(orderRecordBean.getOrderType());
                    bean.setNumber(orderRecordBean.getPhoneNumber());
                    // Each new record is tagged with the saved account's SIP.
                    bean.setUserSip(AccountManage.getInstance().getSaveAccount().getSip());
                    OrderRecordManage.getInstance().insertOrderRecord(bean);
                }
                LogUtils.d(TAG, "getProductId = " + orderRecordBean.getProductId());
                // Product IDs are split by substring and de-duplicated: for a_sub_1, a_sub_1,
                // b_buy_2 the lists become [a_sub_1] and [b_buy_2]. An ID containing both words
                // goes into both lists, and one containing neither goes into neither.
                if (!productSubIds.contains(orderRecordBean.getProductId()) && orderRecordBean.getProductId().contains("sub")) {
                    productSubIds.add(orderRecordBean.getProductId());
                }
                if (!productBuyIds.contains(orderRecordBean.getProductId()) && orderRecordBean.getProductId().contains("buy")) {
                    productBuyIds.add(orderRecordBean.getProductId());
                }
            }

            // Filled only on the worker thread below and handed to the adapter afterwards on the
            // UI thread, so no two threads use it at once.
            final List<SkuDetails> skuDetails = new ArrayList<>();
            if (billingProcessor != null && billingProcessor.isInitialized()) {
                // The billing lookups run off the main thread. An empty or null result from either
                // lookup adds nothing.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<SkuDetails> subSkuDetails = billingProcessor.getSubscriptionListingDetails(productSubIds);
                        List<SkuDetails> buySkuDetails = billingProcessor.getPurchaseListingDetails(productBuyIds);
                        if (!DataUtils.isEmpty(subSkuDetails)) {
                            skuDetails.addAll(subSkuDetails);
                        }
                        if (!DataUtils.isEmpty(buySkuDetails)) {
                            skuDetails.addAll(buySkuDetails);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                orderRecordAdapter.setSkuDetails(skuDetails);
                            }
                        });
                    }
                }).start();
            }
        }
        // Runs whatever the response code, so stored records show even when the request fails. The
        // SKU details may arrive later.
        getSaveOrderRecordToView();
    }

    private void getSaveOrderRecordToView() {
        List<DBOrderRecordBean> orderRecordBeanList = OrderRecordManage.getInstance().inquireOrderRecord();
        // A null query result becomes an empty list, so the adapter is cleared rather than left
        // showing old rows.
        if (orderRecordBeanList == null) {
            orderRecordBeanList = new ArrayList<>();
        }
        orderRecordAdapter.replaceData(orderRecordBeanList);
    }

    /**
     * The billing callbacks take no action.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }
}
