/*
 * Shows one owned phone number passed in through the intent, lets the user edit its nickname, mute
 * flag and airplane-mode flag, and sells outbound calling plans through in-app billing. Edits go
 * only into currentNumberBean; when the user presses back they are compared with myNumberBean,
 * sent to the server if they differ, and then the screen closes. A purchase runs in this order:
 * build a server order, launch the billing purchase for that order's product, store the purchase
 * token in the local order record, verify it with the server, then refetch the number to refresh
 * the view. Pull-to-refresh reloads the plans on offer and matches them with store listing details
 * on a background thread.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.Constants;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseBuyAdapter;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.bean.MyOutboundSuiteBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.req.ReqUpdateNumBean;
import com.calriza.phonemeandroid.bean.res.ResBuildOrderBean;
import com.calriza.phonemeandroid.bean.res.ResOutboundSuiteBean;
import com.calriza.phonemeandroid.bean.res.ResVerifyOrderBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.custom.SwitchButton;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.event.EventReqNum;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.manager.OrderRecordManage;
import com.calriza.phonemeandroid.ui.adapter.MyOutboundPlanAdapter;
import com.calriza.phonemeandroid.ui.adapter.OutboundPlanAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.DateUtils;
import com.calriza.phonemeandroid.utils.GlideUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NumberDetailsActivity extends BaseTitleActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {
    private static final String TAG = NumberDetailsActivity.class.getSimpleName();
    private static final int WHAT_ALI_PAY_RESULT = 10036;


    private ImageView ivCountry, iv_plan_type;
    private TextView tvNumName, tv_price_one;
    private TextView tvNumber;
    private TextView tv_number_name;
    private View vEdit;
    private RelativeLayout rlt_changename,rlt_phone_change,rlt_phone_email;
    private TextView tvRenewalDate;
    private SwitchButton sbMute;
    private SwitchButton sbUnderline;
    private RecyclerView rvOutboundPlan, rvMyOutboundPlan;
    private OutboundPlanAdapter outboundPlanAdapter;
    private MyOutboundPlanAdapter myOutboundPlanAdapter;
    private RefreshLayout smartRefreshLayout;
    /**
     * Last saved state of the number, first taken from the intent extra and later replaced by the
     * server copy in handlerReqMyNumberBack.
     */
    private DBMyNumberBean myNumberBean;
    /**
     * Pending edits, with flags held as 1 or 0; they reach the server only through
     * updateNumberData when the user presses back.
     */
    private ReqUpdateNumBean currentNumberBean;
    private BillingProcessor billingProcessor;

    /**
     * Server order in progress: set in handlerBuildOrderBack, read by startPaymentByOrderNo and
     * onProductPurchased, and set back to null after a successful verification.
     */
    private ResBuildOrderBean currentOrderNo;
    /**
     * Local record returned by reqBuildOrder; onProductPurchased adds the store order id and
     * token, and the verify handlers update its status.
     */
    private DBOrderRecordBean currentOrderRecord;

    private RelativeLayout llt_plan_root,rlt_expired;
    private LinearLayout llt_trale_root;
    private TextView tv_call_amout,tv_sms_amount,tv_type;
    private TextView tv_get_new_number;
    /**
     * True once the valid date has passed; it blocks renaming and is passed on to the forwarding
     * and voicemail screens.
     */
    private boolean isExprid=false;

    /**
     * Counts failed verifications. Failures one to three each show a retry dialog and raise the
     * count to 3; the fourth failure shows the order-history notice instead.
     */
    private int networkExceptionsCount = 0;

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_number);
        // The share icon sits on the title bar's tool view, and its clicks go to this activity's
        // onClick.
        titleBar.getTvTools().setBackgroundResource(R.drawable.ic_share);
        titleBar.getTvTools().setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_number_details;
    }

    @Override
    public void initialize() {
        ivCountry = findViewById(R.id.iv_country);
        tvNumName = findViewById(R.id.tv_num_name);
        tvNumber = findViewById(R.id.tv_number);
        vEdit = findViewById(R.id.v_edit);
        tvRenewalDate = findViewById(R.id.tv_renewal_date);
        sbMute = findViewById(R.id.sb_mute);
        sbUnderline = findViewById(R.id.sb_underline);
        rvOutboundPlan = findViewById(R.id.rv_packages);
        rvMyOutboundPlan=findViewById(R.id.rv_my_outbound_plan);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        iv_plan_type=findViewById(R.id.iv_plan_type);
        tv_price_one=findViewById(R.id.tv_price_one);
        rlt_changename=findViewById(R.id.rlt_changename);
        rlt_phone_change=findViewById(R.id.rlt_phone_change);
        rlt_phone_email=findViewById(R.id.rlt_phone_email);
        tv_number_name=findViewById(R.id.tv_number_name);
    //试用
        llt_plan_root=findViewById(R.id.llt_plan_root);
        llt_trale_root=findViewById(R.id.llt_trale_root);
        tv_call_amout=findViewById(R.id.tv_call_amout);
        tv_sms_amount=findViewById(R.id.tv_sms_amount);
        tv_type=findViewById(R.id.tv_type);
        tv_get_new_number=findViewById(R.id.tv_get_new_number);
        rlt_expired=findViewById(R.id.rlt_expired);


        // The edit icon and the forwarding and voicemail rows share onClick; the other rows get
        // their own listeners in initEvent.
        vEdit.setOnClickListener(this);
        findViewById(R.id.ll_forwarding).setOnClickListener(this);
        findViewById(R.id.ll_voice_mail).setOnClickListener(this);


        // 出站计划
        outboundPlanAdapter = new OutboundPlanAdapter(R.layout.item_outbound_plan);
        rvOutboundPlan.setLayoutManager(new LinearLayoutManager(mContext));
        rvOutboundPlan.setAdapter(outboundPlanAdapter);
        //我购买的计划
        myOutboundPlanAdapter = new MyOutboundPlanAdapter(R.layout.item_my_outbound_plan);
        rvMyOutboundPlan.setLayoutManager(new LinearLayoutManager(mContext));
        rvMyOutboundPlan.setAdapter(myOutboundPlanAdapter);

        // The price value, price text, currency and product id of the tapped plan come from its
        // store listing, not from the server bean.
        outboundPlanAdapter.setBuyListener(new BaseBuyAdapter.OnBuyListener() {
            @Override
            public void onBuy(Object o, SkuDetails details) {
                ResOutboundSuiteBean.OutboundSuiteBean bean = (ResOutboundSuiteBean.OutboundSuiteBean) o;
                startBuildOrder(bean, details.priceValue, details.priceText, details.currency, details.productId);
            }
        });

        // Toggling only changes the pending bean; nothing is sent until back is pressed, when
        // needChange compares it with myNumberBean.
        sbMute.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                if (currentNumberBean != null) {
                    currentNumberBean.setMuteFlag(isChecked ? 1 : 0);
                    LogUtils.d(TAG, "old = " + myNumberBean);
                    LogUtils.d(TAG, "new = " + currentNumberBean);

                }
            }
        });

        sbUnderline.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                if (currentNumberBean != null) {
                    currentNumberBean.setAriplaneModeFlag(isChecked ? 1 : 0);
                    LogUtils.d(TAG, "old = " + myNumberBean);
                    LogUtils.d(TAG, "new = " + currentNumberBean);
                }
            }
        });
        // 下拉刷新向下拉
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        // Each pull reloads the plan list; handlerReqOutboundSuiteBack stops the refresh
        // animation.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reqOutboundSuite();
            }
        });

        //实例化google pruchase 计划详情
        billingProcessor = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);

        // The assignment inside the call fills myNumberBean from the intent extra; the lines below
        // dereference it, so the extra is required.
        setPlanType(myNumberBean = (DBMyNumberBean) getIntent().getSerializableExtra("key_intent_my_number"));

        // The request bean holds flags as ints, so the saved booleans are mapped to 1 or 0 here
        // and mapped back with "== 1" after a successful update.
        currentNumberBean = new ReqUpdateNumBean();
        currentNumberBean.setPhoneNumberId(myNumberBean.getId());
        currentNumberBean.setAriplaneModeFlag(myNumberBean.getAriplaneModeFlag() ? 1 : 0);
        currentNumberBean.setMuteFlag(myNumberBean.getMuteFlag() ? 1 : 0);
        currentNumberBean.setNickname(myNumberBean.getNickname());

        // This must run after currentNumberBean is built, because setNumberDataToView reads the
        // nickname from the pending bean.
        setNumberDataToView();
        // autoRefresh fires the refresh listener, so the first plan request starts here without an
        // explicit call.
        smartRefreshLayout.autoRefresh();
        initEvent();

        // A number counts as expired when the parsed valid date is earlier than the current time;
        // both trial and paid numbers then show only the expired panel.
        Date valid_day = DateUtils.reverseDate(myNumberBean.getValidDate(), "yyyy-MM-dd");
       // A "trial_monthly" suite shows the remaining minutes and SMS panel; any other suite is
       // treated as paid and shows the plan card. The suite name must not be null.
       if (myNumberBean.getSuiteName().equals("trial_monthly")){//当前为试用套餐
          if ( valid_day.getTime()<System.currentTimeMillis()){
              isExprid=true;
              rlt_expired.setVisibility(View.VISIBLE);
              llt_plan_root.setVisibility(View.GONE);
              llt_trale_root.setVisibility(View.GONE);

          }else {
              rlt_expired.setVisibility(View.GONE);
              llt_plan_root.setVisibility(View.GONE);
              llt_trale_root.setVisibility(View.VISIBLE);
              tv_call_amout.setText(myNumberBean.getRemainderCalloutMinutes()+"");
              // Math.floor returns a double, so a remainder of 12.7 is shown as "12.0".
              tv_sms_amount.setText(Math.floor(myNumberBean.getRemainderSendSmsAmount())+"");
              tv_type.setText(R.string.str_remaining_two);
          }
       }else {//当前套餐付费
            if (valid_day.getTime()<System.currentTimeMillis()){
                isExprid=true;
                rlt_expired.setVisibility(View.VISIBLE);
                llt_plan_root.setVisibility(View.GONE);
                llt_trale_root.setVisibility(View.GONE);

            }else {
                rlt_expired.setVisibility(View.GONE);
                llt_plan_root.setVisibility(View.VISIBLE);
                llt_trale_root.setVisibility(View.GONE);
                // Only paid numbers that are still valid look up their subscription listing to
                // style the plan card.
                initPlanType();


            }

       }

    }

    /**
     * Queries the listing for the number's subscription product on a background thread after a
     * one-second pause, then sets the price and card style on the UI thread.
     */
    private void initPlanType() {
        final String productId=myNumberBean.getSubProductId();
        if (billingProcessor != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        final SkuDetails subs = billingProcessor.getSubscriptionListingDetails(productId);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null listing means the store returned no details for this
                                // product id, and the card keeps its layout defaults.
                                if (subs != null) {//当前gp 上还上架的订阅状态
                                    if (tv_price_one==null){
                                        return ;
                                    }
                                    if (tv_price_one!=null){
                                        tv_price_one.setText(subs.priceText);
                                        // The period is an ISO 8601 duration: P1M is one month,
                                        // P3M is three months and P1Y is one year. Any other value
                                        // gets the monthly style.
                                        switch (subs.subscriptionPeriod){
                                            case "P1M":
                                                llt_plan_root.setBackgroundResource(R.drawable.bg_choose_plan_item_one);
                                                iv_plan_type.setBackgroundResource(R.mipmap.iv_choose_plan_month);
                                                break;
                                            case "P3M"://@"3个月";
                                                iv_plan_type.setBackgroundResource(R.mipmap.iv_choose_plan_jidu);
                                                llt_plan_root.setBackgroundResource(R.drawable.bg_choose_plan_item_two);
                                                break;
                                            case "P1Y"://@"1年"
                                                iv_plan_type.setBackgroundResource(R.mipmap.iv_choose_plan_year);
                                                llt_plan_root.setBackgroundResource(R.drawable.bg_choose_plan_item_three);
                                                break;
                                            default:
                                                iv_plan_type.setBackgroundResource(R.mipmap.iv_choose_plan_month);
                                                llt_plan_root.setBackgroundResource(R.drawable.bg_choose_plan_item_one);
                                                break;
                                        }
                                    }
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        // An interrupted sleep skips the lookup, so the card is left unstyled.
                        e.printStackTrace();
                    }
                }
            }).start();

        }

    }

    private void initEvent() {
        // Renaming is refused for an expired number, while forwarding and voicemail still open and
        // receive the expired flag.
        rlt_changename.setOnClickListener(new View.OnClickListener() {//修改昵称
            @Override
            public void onClick(View v) {
                if (isExprid){
                    ToastUtil.show(R.string.str_number_has_expired);
                    return;
                }
                changeName();
            }
        });
        //设置呼叫转移
        rlt_phone_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCallForwarding();
            }
        });
        //设置语音信箱
        rlt_phone_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMail();
            }
        });

        //购买新号码
        tv_get_new_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens country selection so the user can buy another number.
                startActivity(new Intent(NumberDetailsActivity.this,BCCountryActivity.class));

            }
        });

    }

    /**
     * 创建订单
     */
    private void startBuildOrder(ResOutboundSuiteBean.OutboundSuiteBean bean, Double price, String priceStr, String currency, String googlePayCode) {
        // Without a number, an order cannot be built, so the screen closes.
        if (myNumberBean == null) {
            ToastUtil.show(R.string.str_did_not_find_number);
            finish();
            return;
        }
        showLoading();
        // reqBuildOrder returns the local order record at once, and the server reply arrives later
        // through the callback.
        currentOrderRecord = NetRequestContract.getInstance().reqBuildOrder(price, priceStr, currency, googlePayCode,
                Constants.OrderType.CALLOUT.getStatus(),myNumberBean.getPhoneNumber(), myNumberBean.getIso(), String.valueOf(bean.getId()),
                bean.getSuiteName(), new Back<ResBuildOrderBean>() {
                    @Override
                    public void onBack(final ResponseBean<ResBuildOrderBean> backBean) {
                        // The reply is moved to the UI thread because the handler hides the
                        // loading view and shows toasts.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handlerBuildOrderBack(backBean);
                            }
                        });
                    }
                });
    }

    /**
     * 处理下单回调
     */
    private void handlerBuildOrderBack(ResponseBean<ResBuildOrderBean> backBean) {
        hideLoading();
        // Code 0 means the order was created. Its order number is copied into the local record
        // before the purchase starts, so a later re-verify has it.
        if (backBean.getCode() == 0) {
            currentOrderNo = backBean.getData();
            LogUtils.d(TAG, "currentOrderNo = " + currentOrderNo);
            if (currentOrderRecord != null) {
                currentOrderRecord.setOrderNo(currentOrderNo.getOrderNo());
            }
            startPaymentByOrderNo();
        } else {
            ToastUtil.show(backBean.getMsg());
        }
    }

    /**
     * Buys the product id returned in the server order rather than the one the user tapped. The
     * result returns through onActivityResult and then onProductPurchased.
     */
    private void startPaymentByOrderNo() {
        LogUtils.d(TAG, "startPaymentByOrderNo = " + currentOrderNo);
        if (currentOrderNo != null) {
            //发起支付
            billingProcessor.purchase(this, currentOrderNo.getProductId());
        }
    }


    /**
     * 验证订单～
     */
    private void verifyOrder(String productId, String orderNo, String platformSign, String environment, String detailsOrderId) {
        showLoading(R.string.str_verifying);
        // The purchase token is sent as the platform sign, together with the store order id and
        // Constants.environment.
        NetRequestContract.getInstance().reqVerifyOrder(productId, orderNo, platformSign, environment, detailsOrderId, new Back<ResVerifyOrderBean>() {
            @Override
            public void onBack(final ResponseBean<ResVerifyOrderBean> backBean) {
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

    /**
     * 验证订单回调
     */
    private void handlerVerifyOrderBack(ResponseBean<ResVerifyOrderBean> backBean) {
        hideLoading();
        // On success the order is cleared, so a later onProductPurchased with no new order shows
        // the no-order toast.
        if (backBean.getCode() == 0) {//验证成功;
            currentOrderNo = null;

            //通知外呼计划通知
            EventBus.getDefault().post(new EventReqNum());

            if (currentOrderRecord != null) {
                // The record is saved as status 0 with the awarded points, and its token and store
                // order id are blanked. The number refetch only runs when a record exists.
                currentOrderRecord.setOrderStatus(0);
                currentOrderRecord.setPoints(backBean.data.getGivePoints());
                currentOrderRecord.setToken("");
                currentOrderRecord.setDetailsOrderId("");
                OrderRecordManage.getInstance().updateOrderRecordStatus(currentOrderRecord);
                reqUpdateThisNumber();
            }
        } else {
            // Any non-zero code goes through the retry path, not only network errors.
            handleVerifyNetworkExceptions();
            ToastUtil.show(backBean.getMsg());
        }
    }

    //刷新本次号码
    private void reqUpdateThisNumber() {
        // The number is looked up again by phone number, and the reply replaces the whole
        // myNumberBean.
        if (myNumberBean == null) return;
        showLoading(R.string.str_updating);
        NetRequestContract.getInstance().reqMyNumber(myNumberBean.getPhoneNumber(), new Back<List<DBMyNumberBean>>() {
            @Override
            public void onBack(final ResponseBean<List<DBMyNumberBean>> backBean) {
                LogUtils.d(TAG, "reqUpdateThisNumber back = " + backBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerReqMyNumberBack(backBean);
                    }
                });
            }
        });
    }

    /**
     * 更新号码回调
     */
    private void handlerReqMyNumberBack(ResponseBean<List<DBMyNumberBean>> backBean) {
        hideLoading();
        // When the pending bean is null, the reply is dropped after the loading view is hidden.
        if (currentNumberBean == null) return;
        if (backBean.getCode() == 0) {
            List<DBMyNumberBean> myNumberBeans = backBean.getData();
            if (!DataUtils.isEmpty(myNumberBeans)) {
                // Only the first returned entry is used. The nickname shown still comes from
                // currentNumberBean, while the plan list and dates come from the fresh bean.
                myNumberBean = myNumberBeans.get(0);
                //此处因为需要更新我的套餐的数据
                setNumberDataToView();
                ToastUtil.show(R.string.str_outbound_updated);
            } else {
                ToastUtil.show(R.string.str_update_num_error_hint);
            }
        } else {
            ToastUtil.show(backBean.getMsg());
        }
    }

    /**
     * 处理验证订单时，出现的网络异常情况
     */
    private void handleVerifyNetworkExceptions() {
        // With a count of 3 or more, no more retries are offered and the user is pointed to order
        // history.
        if (networkExceptionsCount >= 3) {
            showUserOrderCheckHistory();
        } else {
            networkExceptionsCount++;
            LogUtils.d(TAG, "handleVerifyNetworkExceptions" + currentOrderRecord);
            // The record is saved with this status before the retry dialog, so the stored order
            // reflects the failed check.
            currentOrderRecord.setOrderStatus(-200013);
            OrderRecordManage.getInstance().updateOrderRecordStatus(currentOrderRecord);
            DialogGeneral.Builder builder = new DialogGeneral.Builder()
                    .setContext(mContext)
                    .setMessage(R.string.str_network_abnormality_leads_failure_hint)
                    .setSingle(true)
                    .setConfirm(R.string.str_re_verify)
                    .setClickListener(new DialogGeneral.OnDialogClickListener() {
                        @Override
                        public void onClickL(boolean single) {
                            // The dialog is built single-button, so a confirm press calls
                            // reVerifyOrder; the other branch shows the exit notice.
                            if (single) {
                                reVerifyOrder();
                            } else {
                                exitVerification();
                            }
                        }
                    });
            builder.build().show();
        }
    }

    private void showUserOrderCheckHistory() {
        DialogGeneral.Builder builder = new DialogGeneral.Builder()
                .setContext(mContext)
                .setMessage(R.string.str_exit_number_verify_hint)
                .setSingle(true)
                .setConfirm(R.string.str_i_know);
        // Showing a dialog on a finishing activity is skipped, which avoids a window error after
        // the user has left.
        if (!this.isFinishing()) builder.build().show();
    }

    private void reVerifyOrder() {
        // Retries with the product id, order number, token, environment and store order id stored
        // in the record, so currentOrderNo is not needed here.
        if (currentOrderRecord != null)
            verifyOrder(currentOrderRecord.getProductId(), currentOrderRecord.getOrderNo(), currentOrderRecord.getToken(), currentOrderRecord.getEnvironment(), currentOrderRecord.getDetailsOrderId());
    }

    private void exitVerification() {
        LogUtils.d(TAG, "exitVerification");
        DialogGeneral.Builder builder = new DialogGeneral.Builder()
                .setContext(mContext)
                .setMessage(R.string.str_exit_number_verify_hint)
                .setSingle(true)
                .setConfirm(R.string.str_i_know);
        if (!this.isFinishing()) builder.build().show();
    }


    // 请求计划套餐列表
    private void reqOutboundSuite() {
        // Plans are requested by getNumberId, while updates use getId through currentNumberBean.
        NetRequestContract.getInstance().reqOutboundSuite(myNumberBean.getNumberId(), new Back<ResOutboundSuiteBean>() {
            @Override
            public void onBack(final ResponseBean<ResOutboundSuiteBean> backBean) {
                LogUtils.e("reqOutboundSuite back = " + backBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerReqOutboundSuiteBack(backBean);
                    }
                });
            }
        });
    }

    /**
     * 出站套餐的列表那个方法回调
     */

    private void handlerReqOutboundSuiteBack(ResponseBean<ResOutboundSuiteBean> backBean) {
        // The refresh animation is stopped before any checks, so it ends on failure codes too.
        smartRefreshLayout.finishRefresh();
        if (outboundPlanAdapter == null) return;
        if (backBean.getCode() == 0) {
            ResOutboundSuiteBean resOutboundSuiteBean = backBean.getData();
            List<ResOutboundSuiteBean.OutboundSuiteBean> validOutboundList = resOutboundSuiteBean.getOutboundSuiteList();
            // A null list is replaced with an empty one, so the adapter is cleared rather than
            // keeping old plans.
            if (validOutboundList == null) validOutboundList = new ArrayList<>();
            outboundPlanAdapter.replaceData(validOutboundList);

            // Google Play product ids are collected in list order, one per plan, to ask the store
            // for their listing details.
            ArrayList<String> purchaseIds = new ArrayList<>();
            for (ResOutboundSuiteBean.OutboundSuiteBean bean : validOutboundList) {
                purchaseIds.add(bean.getGooglePayCode());
                LogUtils.d(TAG, "getGooglePayCode = " + bean.getGooglePayCode());
            }
            // If the processor is not yet initialized, no listing details are loaded on this pass;
            // the next refresh tries again.
            if (billingProcessor != null && billingProcessor.isInitialized()) {
                new Thread(new Runnable() {//获取后台的prudctId和google是否一致
                    @Override
                    public void run() {
                        // Plans are looked up as one-time in-app products, not subscriptions,
                        // matching the consume call in onProductPurchased.
                        final List<SkuDetails> subs = billingProcessor.getPurchaseListingDetails(purchaseIds);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                outboundPlanAdapter.setSkuDetails(subs);
                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * 设置顶部详情
     */
    private void setNumberDataToView() {
        if (myNumberBean != null) {
            // The country flag resource is found by the ISO code used as a resource name, then
            // loaded with rounded corners.
            int countriesFlagInt = DataUtils.getResIdByName(myNumberBean.getIso(), mContext);
            GlideUtils.glideRoundLoader(ivCountry, countriesFlagInt, 4, 0);

            // The nickname comes from the pending bean, so an unsaved rename shows at once; an
            // empty name shows the set-alias hint.
            String nickName = currentNumberBean.getNickname();
            if (TextUtils.isEmpty(nickName)) nickName = getString(R.string.str_set_alias);
            tvNumName.setText(nickName);
            tv_number_name.setText(nickName);
            // A "+" is added before the stored number for display only.
            tvNumber.setText("+"+myNumberBean.getPhoneNumber());
            tvRenewalDate.setText(myNumberBean.getValidDate());//获取当前有效日期
            sbMute.setChecked(myNumberBean.getMuteFlag());
            sbUnderline.setChecked(myNumberBean.getAriplaneModeFlag());

            String outboundSuiteBeans = myNumberBean.getOutboundSuiteList();
            if (!TextUtils.isEmpty(outboundSuiteBeans)) {
                // The bought plans are stored as a JSON array string and parsed with fastjson. An
                // empty string or empty list leaves the adapter's current rows in place.
                List<MyOutboundSuiteBean> outBoundList = JSONArray.parseArray(outboundSuiteBeans, MyOutboundSuiteBean.class);
                if (!DataUtils.isEmpty(outBoundList)) {
                    myOutboundPlanAdapter.replaceData(outBoundList);
                }
            }


        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult request:" + requestCode + " result:" + resultCode + " data = " + data);
        // The billing processor takes its own purchase result and triggers onProductPurchased; any
        // other result goes to the default handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Handles only the views registered in initialize with this listener.
        switch (v.getId()) {
            case R.id.v_edit:
                changeName();
                break;
            case R.id.ll_forwarding:
                setCallForwarding();
                break;
            case R.id.ll_voice_mail:
                setVoiceMail();
                break;

        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Consuming the purchase lets the same in-app plan be bought again.
        billingProcessor.consumePurchase(productId);
        if (currentOrderRecord != null) {
            // The store order id and token are saved locally before verification, so reVerifyOrder
            // can resend them if the server check fails.
            currentOrderRecord.setDetailsOrderId(details.orderId);
            currentOrderRecord.setToken(details.purchaseToken);
            LogUtils.e(TAG, "onProductPurchased = " + currentOrderRecord);
            OrderRecordManage.getInstance().insertOrderRecord(currentOrderRecord);
        }
        // Verification needs the order from handlerBuildOrderBack. Without it the purchase is
        // recorded but not verified.
        if (currentOrderNo != null) {
            verifyOrder(productId, currentOrderNo.getOrderNo(), details.purchaseToken, Constants.environment, details.orderId);
        } else {
            ToastUtil.show(R.string.str_no_trading_order_found);
        }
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

    /**
     * 点击设置呼叫转移
     */
    private void setCallForwarding() {
        Intent ringIntent = new Intent(mContext, CallForwardingActivity.class);
        // The number bean goes through the intent as a Serializable, together with the expired
        // flag, so that screen can restrict itself.
        ringIntent.putExtra("key_intent_my_number", myNumberBean);
        ringIntent.putExtra("key_intent_number_isexprid", isExprid);
        startActivity(ringIntent);
    }

    /**
     * 点击设置语音信箱
     */
    private void setVoiceMail() {
        Intent ringIntent = new Intent(mContext, VoiceMailActivity.class);
        // Receives the same two extras as the forwarding screen.
        ringIntent.putExtra("key_intent_my_number", myNumberBean);
        ringIntent.putExtra("key_intent_number_isexprid", isExprid);
        startActivity(ringIntent);
    }

    /**
     * 分享号码
     */
    private void shareTheNumber() {
        String shareAppTitle = getString(R.string.str_share_phone_number);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The shared text is the bare phone number, without the "+" shown on screen.
        String link = myNumberBean.getPhoneNumber();

        // 必须字符串和方法不能少
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareAppTitle);
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);

        // Marked by the existing note as required, the flag starts the chooser in a new task.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//must
        startActivity(Intent.createChooser(shareIntent, shareAppTitle));
    }

    /**
     * 点击修改号码昵称
     */
    private void changeName() {
        DialogGeneral.Builder builder = new DialogGeneral.Builder()
                .setContext(mContext)
                .setMessage(R.string.str_set_number_alias_hint)
                .setConfirm(R.string.str_confirm)
                .setEnterClickListener(new DialogGeneral.OnDialogEnterClickListener() {
                    @Override
                    public void onClick(boolean confirm, String content) {
                        // A confirmed name, including an empty one, goes only into the pending
                        // bean. The view is redrawn on cancel as well.
                        if (confirm) {
                            if (currentNumberBean != null) {
                                currentNumberBean.setNickname(content);
                            }
                        }
                        setNumberDataToView();
                    }
                });
        if (!NumberDetailsActivity.this.isFinishing()) builder.build().show();
    }

    private void updateNumberData() {
        // Runs when back is pressed. With no change the screen closes at once; otherwise it closes
        // only after the update reply arrives.
        if (needChange()) {
            showLoading(R.string.str_updating);
            NetRequestContract.getInstance().reqUpdateNumData(currentNumberBean.getPhoneNumberId(), currentNumberBean.getNickname(), currentNumberBean.getMuteFlag(), currentNumberBean.getAriplaneModeFlag(), new Back<String>() {
                @Override
                public void onBack(final ResponseBean<String> backBean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handlerUpdateNumberDataBack(backBean);
                        }
                    });
                }
            });
        } else {
            finish();
        }
    }

    private void handlerUpdateNumberDataBack(ResponseBean<String> backBean) {
        LogUtils.d(TAG, "UpdateNumberbACK = " + backBean);
        hideLoading();
        if (backBean.getCode() == 0) {
            // Pending values are copied into the saved bean, with 1 mapped to true, and then
            // stored locally through NumberManage.
            myNumberBean.setNickname(currentNumberBean.getNickname());
            myNumberBean.setAriplaneModeFlag(currentNumberBean.getAriplaneModeFlag() == 1);
            myNumberBean.setMuteFlag(currentNumberBean.getMuteFlag() == 1);
            NumberManage.getInstance().updateNumber(myNumberBean);
            ToastUtil.show(R.string.str_successfully_update);
        } else {
            ToastUtil.show(backBean.getMsg());
        }
        // The screen closes after both success and failure, so on failure the edits are gone once
        // the error toast is shown.
        finish();
    }

    private boolean needChange() {
        if (myNumberBean == null || currentNumberBean == null) return false;
        // A pending bean built for a different number id is never sent.
        if (myNumberBean.getId() != currentNumberBean.getPhoneNumberId()) return false;
        LogUtils.d(TAG, "old = " + myNumberBean);
        LogUtils.d(TAG, "new = " + currentNumberBean);
        // A change is needed when the name differs or a flag differs. For example, saved mute true
        // with pending mute 0 gives true != false, so the update is sent.
        return needChangName(myNumberBean.getNickname(), currentNumberBean.getNickname())
                || myNumberBean.getMuteFlag() != (currentNumberBean.getMuteFlag() == 1)
                || myNumberBean.getAriplaneModeFlag() != (currentNumberBean.getAriplaneModeFlag() == 1);
    }

    private boolean needChangName(String old, String newStr) {
        // Null and empty names count as equal. Old null with new "" gives false, while old "Home"
        // with new "" gives true.
        if (TextUtils.isEmpty(old) && TextUtils.isEmpty(newStr)) return false;
        if (TextUtils.isEmpty(old) || TextUtils.isEmpty(newStr)) return true;
        return !old.equals(newStr);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so closing the screen depends on the finish
        // calls in the update path.
        updateNumberData();
    }

    private void setPlanType(DBMyNumberBean beans) {
    }
}
