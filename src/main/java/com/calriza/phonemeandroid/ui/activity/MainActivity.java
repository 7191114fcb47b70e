/*
 * Hosts the app's three tab pages behind a bottom navigation bar and, on start, launches
 * background syncs: owned numbers, account info followed by notices and then blocked and muted
 * number lists, the push token, unread messages, call-limit rules, and any stored purchase
 * receipts still awaiting server verification. It listens on the event bus from initialize until
 * onDestroy to refresh numbers, handle logout and run a single no-answer timer for SIP call
 * signals, which an incoming-success event cancels. Static helpers let other screens place an
 * outgoing call, using the default caller number or one picked in a dialog, and open a share
 * sheet.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.calriza.easeandroid.adapter.FragmentAdapter;
import com.calriza.easeandroid.custom.BottomNavigationBar;
import com.calriza.easeandroid.custom.NoScrollViewPager;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.CallOutBean;
import com.calriza.phonemeandroid.bean.CallSignalBean;
import com.calriza.phonemeandroid.bean.InGoingSucBean;
import com.calriza.phonemeandroid.bean.LoginOutBean;
import com.calriza.phonemeandroid.bean.NumberFabric;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResNoticeBean;
import com.calriza.phonemeandroid.bean.res.ResNumFunctionBean;
import com.calriza.phonemeandroid.bean.res.ResVerifyOrderBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.DialogNotice;
import com.calriza.phonemeandroid.custom.SelectCallNumDialog;
import com.calriza.phonemeandroid.db.DBCountryBean;
import com.calriza.phonemeandroid.db.DBMessageBean;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.db.DBRecordBean;
import com.calriza.phonemeandroid.dialogs.AgreeAudioDialog;
import com.calriza.phonemeandroid.dialogs.BuyMainGuideDialog;
import com.calriza.phonemeandroid.event.EventNumber;
import com.calriza.phonemeandroid.event.EventReqNum;
import com.calriza.phonemeandroid.event.EventSms;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.FunctionManage;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.manager.OrderRecordManage;
import com.calriza.phonemeandroid.manager.RiskDefenseManage;
import com.calriza.phonemeandroid.netty.ConnectionClient;
import com.calriza.phonemeandroid.ui.fragment.DialerFragment;
import com.calriza.phonemeandroid.ui.fragment.MsgAllFragment;
import com.calriza.phonemeandroid.ui.fragment.MyFragment;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.PhoneNumUtils;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    private NoScrollViewPager viewPager;
    private BottomNavigationBar navigationBar;

    @Override
    public void initialize() {
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated initialize from failing; onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both views must be found before buildMainFragment runs, because it configures them.
        viewPager = findViewById(R.id.no_scrollview_pager);
        navigationBar = findViewById(R.id.bottom_navigation_bar);
        buildMainFragment();

        // These requests run independently and their replies can arrive in any order; only
        // reqAccInfo chains further work (notices, then blocked and muted sync), and only for a
        // logged-in user.
        reqMyNumberData();
        reqAccInfo();
        instanceFirebase();
        //同步收件箱未读短信
        ConnectionClient.getInstance().reqUnreadSms();
        RiskDefenseManage.reqCallLimitRule();
        // The dialog appears at every start until the key_agree_audio preference becomes true;
        // nothing here writes that flag.
        if (!SPUtils.getBoolean("key_agree_audio", false))
            showAgreeAudioDialog();

        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        if (accountBean != null) {
            // Rewritten at each start, so the stored SIP id follows the currently saved account.
            SPUtils.putString("key_user_sip", accountBean.getSip());
        }
        //检查未处理的订单支付凭证
        checkUndealOrder();
    }

    /**
     * Every stored order record that still has both a details order id and a token is sent again.
     * A successful verification blanks both fields, so a record is retried at each start until the
     * server accepts it.
     */
    private void checkUndealOrder() {
        List<DBOrderRecordBean> orderRecordList = OrderRecordManage.getInstance().inquireOrderRecord();
        if (orderRecordList != null && orderRecordList.size() > 0) {
            for (int i = 0; i < orderRecordList.size(); i++) {
                DBOrderRecordBean orderRecord = orderRecordList.get(i);
                if (orderRecord != null && !TextUtils.isEmpty(orderRecord.getDetailsOrderId()) && !TextUtils.isEmpty(orderRecord.getToken())) {
                    verifyOrder(orderRecord, orderRecord.getProductId(), orderRecord.getOrderNo(), orderRecord.getToken(), orderRecord.getEnvironment(), orderRecord.getDetailsOrderId());
                }
            }
        }
    }

    /**
     * currentOrderRecord is captured so the callback updates the same record. The reply is moved
     * to the UI thread because handlerVerifyOrderBack may show a toast.
     */
    private void verifyOrder(final DBOrderRecordBean currentOrderRecord, String productId, String orderNo, String token, String environment, String detailsOrderId) {
        NetRequestContract.getInstance().reqVerifyOrder(productId, orderNo, token, environment, detailsOrderId, new Back<ResVerifyOrderBean>() {
            @Override
            public void onBack(final ResponseBean<ResVerifyOrderBean> backBean) {
                LogUtils.d(TAG, "verifyOrder backBean = " + backBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerVerifyOrderBack(backBean, currentOrderRecord);
                    }
                });
            }
        });
    }

    private void handlerVerifyOrderBack(ResponseBean<ResVerifyOrderBean> bean, DBOrderRecordBean orderRecord) {
        // Code 0 sets status 0, stores the awarded points and clears the token and details id so
        // checkUndealOrder skips this record next time, then reloads the owned numbers.
        if (bean.getCode() == 0) {
            if (orderRecord != null) {
                orderRecord.setOrderStatus(0);
                orderRecord.setPoints(bean.data.getGivePoints());
                orderRecord.setToken("");
                orderRecord.setDetailsOrderId("");
                OrderRecordManage.getInstance().updateOrderRecordStatus(orderRecord);
            }
            reqMyNumberData();
        } else if (bean.getCode() == -200013 || bean.getCode() == -200009 || bean.getCode() == -10010 || bean.getCode() == 200008 || bean.getCode() == 100001) {

        } else {
            // The five codes in the else-if above end silently and leave the record's token in
            // place, so the record is verified again at the next start. Any other failure shows
            // only the server message.
            ToastUtil.show(bean.getMsg());
        }
    }

    private void showAgreeAudioDialog() {
        AgreeAudioDialog dialog = new AgreeAudioDialog(this);
        dialog.show();
    }

    private void showBuyDialog() {
        BuyMainGuideDialog buyMainGuideDialog = new BuyMainGuideDialog(this);
        buyMainGuideDialog.show();
    }

    private void setUnReadFlagToTab() {
        //设置消息角标
        int countUnread = (int) MessageManage.getInstance().inquireUnreadCount();
        navigationBar.setItem2UnreadFlag(countUnread);
    }

    private void instanceFirebase() {
        //获取FireBase的token
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // A failure is only logged; no new attempt is made until the next
                        // initialize.
                        if (!task.isSuccessful()) {
                            LogUtils.d(TAG, "fcm get instance id failed: " + task.getException());
                            return;
                        }
                        InstanceIdResult instanceIdResult = task.getResult();
                        if (instanceIdResult != null) {
                            // Get new Instance ID token
                            String token = instanceIdResult.getToken();

                            // Only the token's length is logged, never the token itself.
                            LogUtils.d(TAG, "发送的FirebasToken是:" + (token == null ? "null" : "[" + token.length() + " chars]"));
                            //向服务器发送令牌
                            NetRequestContract.getInstance().reqUpdateFcmToken(token, new Back<String>() {
                                @Override
                                public void onBack(ResponseBean<String> backBean) {
                                    LogUtils.d(TAG, "发送推送令牌结果是:" + backBean);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 拉取我的数据
     */
    private void reqAccInfo() {
        // When logged out nothing is requested here, so the notice request and the blocked and
        // muted sync that follow it are skipped too.
        if (AccountManage.getInstance().isLogin()) {
            NetRequestContract.getInstance().reqAccountInfo(new Back<AccountBean>() {
                @Override
                public void onBack(ResponseBean<AccountBean> backBean) {
                    if (backBean.getCode() == 0) {
                        AccountBean accountBean = backBean.getData();
                        AccountManage.getInstance().updateAccount(accountBean);
                    }
                    // Runs whatever the result code is, so a failed account fetch still leads to
                    // the notice request.
                    reqNotification();
                }
            });
        }
    }

    private void reqMyNumberData() {
        NetRequestContract.getInstance().reqMyNumber("", new Back<List<DBMyNumberBean>>() {
            @Override
            public void onBack(ResponseBean<List<DBMyNumberBean>> backBean) {
                LogUtils.d(TAG, "reqMyNumberDatabackBean = " + backBean);
                // Only a successful reply replaces the local number list, and EventNumber then
                // tells subscribers to reload. This also runs on each EventReqNum and after each
                // verified order.
                if (backBean.getCode() == 0) {
                    NumberManage.getInstance().updateNumberData(backBean.getData());
                    EventBus.getDefault().post(new EventNumber());
                }
            }
        });
    }

    private void reqNotification() {
        // The server's last time from the previous reply is sent back; until a reply has been
        // stored, the default is used.
        String lastReqNoticeTime = SPUtils.getString("key_last_req_notice", "");
        NetRequestContract.getInstance().reqNotice(lastReqNoticeTime, new Back<ResNoticeBean>() {
            @Override
            public void onBack(final ResponseBean<ResNoticeBean> backBean) {
                LogUtils.d(TAG, "reqNotification back = " + backBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerNotificationBack(backBean);
                    }
                });
            }
        });
    }

    private void handlerNotificationBack(ResponseBean<ResNoticeBean> bean) {
        if (bean.getCode() == 0) {
            ResNoticeBean resNoticeBean = bean.getData();
            // Saved before anything is shown, so the next reqNotification starts from this reply's
            // time even when the dialog is skipped.
            SPUtils.putString("key_last_req_notice", resNoticeBean.getLastTime());
            List<ResNoticeBean.Notice> noticeList = resNoticeBean.getNoticeList();
            if (!DataUtils.isEmpty(noticeList)) {
                DialogNotice dialogNotice = new DialogNotice(mContext, noticeList);
                // The reply can arrive after the activity has started finishing, and in that case
                // no dialog is attached to it.
                if (!isFinishing()) {
                    dialogNotice.show();
                }
            }
        }
        // Reached for every reply, success or not, so the blocked and muted lists sync after each
        // notice request.
        reqSyncBlockedData();
        reqSyncMuteData();
    }

    private void reqSyncBlockedData() {
        // Type 1 results go to syncBlack. A nonzero code or a null list leaves the local blocked
        // data unchanged.
        NetRequestContract.getInstance().reqFunctionNum(1, new Back<List<ResNumFunctionBean>>() {
            @Override
            public void onBack(ResponseBean<List<ResNumFunctionBean>> bean) {
                LogUtils.d(TAG, "reqBlockedData = " + bean);
                List<ResNumFunctionBean> list = bean.getData();

                if (bean.getCode() == 0) {
                    //作为服务器数据校验本地数据
                    if (list != null) {
                        FunctionManage.getInstance().syncBlack(list);
                    }
                }
            }
        });
    }

    private void reqSyncMuteData() {
        // Same flow as reqSyncBlockedData, but with type 2 and syncMute.
        NetRequestContract.getInstance().reqFunctionNum(2, new Back<List<ResNumFunctionBean>>() {
            @Override
            public void onBack(ResponseBean<List<ResNumFunctionBean>> bean) {
                LogUtils.d(TAG, "reqSyncMuteData = " + bean);
                List<ResNumFunctionBean> list = bean.getData();
                if (bean.getCode() == 0) {
                    if (list != null) {
                        FunctionManage.getInstance().syncMute(list);
                    }
                }
            }
        });
    }

    private void buildMainFragment() {
        // Swiping is off, so pages change only through the navigation bar.
        viewPager.setCanScroll(false);
        // A limit of 3 covers both neighbours of any of the three pages, so every fragment stays
        // created while tabs switch.
        viewPager.setOffscreenPageLimit(3);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MsgAllFragment());
        fragments.add(new DialerFragment());
        fragments.add(new MyFragment());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        navigationBar.setOnItemSelectedListener(new BottomNavigationBar.OnItemSelectedListener() {
            @Override
            public void onSelectedListener(int position, int clickCount) {
                viewPager.setCurrentItem(position, false);
                // A second or later tap on the dialer tab (position 1) switches to it and also
                // posts CallOutBean to subscribers.
                if (position == 1 && clickCount >= 2) {
                    EventBus.getDefault().post(new CallOutBean());
                }
            }
        });
        // Opens on page 0, the MsgAllFragment page.
        navigationBar.selectItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAccount(EventReqNum eventNumber) {
        // An EventReqNum from elsewhere triggers the same owned-number refresh used at startup.
        reqMyNumberData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAccount(EventSms eventSms) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LoginOutBean loginOutBean) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("intent_login_type", "intent_login_type");
        startActivity(intent);
        // finish removes this screen, so pressing back from the login screen does not return here.
        finish();
    }

    /**
     * Holds the one pending no-answer timer; null means none is running.
     */
    CountDownTimer mCountDownTimer;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sipNoResponse(final CallSignalBean signalBean) {
        // Only one no-answer timer at a time. While it exists further signals are ignored; it is
        // cleared when it fires, in inGoingSucBean and in onDestroy.
        if (mCountDownTimer == null) {
            AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
            long millisInFuture;
            // A positive transfer-to-voicemail setting sets the wait, e.g. 20 seconds gives 20000
            // ms. A missing account or a value of zero or less uses 30000 ms.
            if (accountBean != null && accountBean.getTransferVoiceMailSeconds() > 0) {
                millisInFuture = accountBean.getTransferVoiceMailSeconds() * 1000;
            } else {
                millisInFuture = 30 * 1000;
            }

            mCountDownTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    // Cleared first so a later CallSignalBean can start a new timer, then the
                    // captured signal's fields are reported as no response.
                    mCountDownTimer = null;
                    if (signalBean != null) {
                        ConnectionClient.getInstance().sip_no_response(signalBean.getCaller(), signalBean.getCallee(), signalBean.getCallType(), signalBean.getIsSip(), signalBean.getRoomID(), signalBean.getDirection());
                    }
                }
            }.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inGoingSucBean(InGoingSucBean inGoingSucBean) {
        // Cancels the pending no-response report so it never fires for this signal.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every attached fragment receives the result before the activity's own handling, so
        // fragments that started requests through this activity see it.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (!DataUtils.isEmpty(list)) {
            for (Fragment item :
                    list) {
                item.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancelling here stops a no-response report from firing after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 外呼
     */
    public static void callOut(final String otherNumber, final Context activityContext) {
        // A null fabric or an empty display number only shows a toast and places no call.
        final NumberFabric numberFabric = PhoneNumUtils.extractNumFabric(otherNumber);
        LogUtils.e("NumberFabric = " + numberFabric);
        if (numberFabric != null && !TextUtils.isEmpty(numberFabric.getDisNumber())) {
            //获取要拨打的真实号码
            final String num = numberFabric.getNumber();
            //获取用来拨打的号码，优先获取默认设置
            DBMyNumberBean defNumber = NumberManage.getInstance().getDefNumber();
            //获取当前国家
            final DBCountryBean currentCountry = PhoneNumUtils.getCurrentCountry();

            //判断要拨打的电话号码的区号
            final String countryCode = TextUtils.isEmpty(numberFabric.getCode()) ? currentCountry.getCountryCode() : numberFabric.getCode();

            // The number's own country code is used first, and the current country's code
            // otherwise. Without a default number that has a phone set, the user picks one in a
            // dialog; otherwise the call goes out at once from the default.
            if (defNumber == null || TextUtils.isEmpty(defNumber.getPhoneNumber())) {
                showSelectNumberDialog(numberFabric.getDisNumber(), countryCode, num, activityContext);
            } else {
                toDoCallOut(numberFabric.getDisNumber(), countryCode, num, defNumber.getPhoneNumber(), activityContext);
            }
        } else {
            ToastUtil.show(R.string.str_number_not_empty);
        }
    }

    private static void showSelectNumberDialog(final String callLogNumber, final String code, final String number, final Context context) {
        SelectCallNumDialog selectCallNumDialog = new SelectCallNumDialog(context);
        selectCallNumDialog.setSelectCallOutListener(new SelectCallNumDialog.OnSelectCallOutListener() {
            @Override
            public void onSelect(DBMyNumberBean myNumberBean) {
                // A null choice still places the call, with an empty fromShow.
                if (myNumberBean == null) {
                    toDoCallOut(callLogNumber, code, number, "", context);
                } else {
                    toDoCallOut(callLogNumber, code, number, myNumberBean.getPhoneNumber(), context);
                }
            }
        });
        selectCallNumDialog.showDialog();
    }

    private static void toDoCallOut(String callLogNumber, String code, String number, String fromShow, final Context context) {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        //生成房间号
        String roomId = DataUtils.getRandomID();
        // The same random roomId goes into the call signal and into the record stored in the
        // message body, which ties the logged call to its room. The callee joins code and number
        // without '+', e.g. code 44 and number 2071234567 give 442071234567, while the message
        // recipient below gets +442071234567.
        CallSignalBean signalBean = ConnectionClient.getInstance().sipCallOut(
                String.valueOf(accountBean.getSip()),//callName拨号方名字
                code + number,                        //calleeName被拨叫名称
                "AUDIO",    //callType   类型
                "YES",//isSip
                roomId,  //roomID
                "out",//direction
                fromShow);                            //fromShow展示给被叫的号码
        LogUtils.d(TAG, "toDoCallOut signal = " + signalBean);

        //生成一条DBRecordBean
        DBRecordBean recordBean = new DBRecordBean();
        // The record carries only the start time and roomId and is stored as text, through
        // toString, in the message body.
        recordBean.setCallTiming(System.currentTimeMillis());
        recordBean.setRoomId(roomId);
        //生成DBMessageBean
        DBMessageBean saveSendBody = MessageManage.getInstance().saveSendSms(
                fromShow,//发件人号码(使用的我的号码)
                callLogNumber,
                code,
                "+" + code + number,  //收件人号码(呼叫的号码)
                MessageManage.PHONE_TYPE, null, recordBean.toString());

        LogUtils.e(TAG, "toDoCallOut DBMessageBean = " + saveSendBody);
        // ConverseActivity receives the signal and the saved message as extras, so both types must
        // be storable in an Intent.
        Intent intent = new Intent(context, ConverseActivity.class);
        intent.putExtra("key_intent_call_signal", signalBean);
        intent.putExtra("key_intent_message", saveSendBody);
        context.startActivity(intent);
    }

    public static void referFriends(Context context) {
        String title = context.getString(R.string.str_app_sharing);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.app-download.example/download.html");
        // NEW_TASK lets the chooser start even when context is not an activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }
}
