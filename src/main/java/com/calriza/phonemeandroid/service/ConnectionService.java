/*
 * A background service that, when created, checks the call-rate table version, opens a Netty TCP
 * connection for the logged-in account and fetches voicemail. Text frames from that connection
 * reach handlerMessageBack through nettyListener. That method first sends an "info"
 * acknowledgement for certain call tags, then dispatches on msgtag to handle login results, SMS,
 * incoming calls, call signalling (relayed as EventCallSignal), credit updates, missed calls and
 * forced logouts. An EventAccount event on EventBus triggers another connect attempt. Bound
 * clients get this same instance through ConnectionBinder.
 */
package com.calriza.phonemeandroid.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.CallSignalBean;
import com.calriza.phonemeandroid.bean.LoginOutBean;
import com.calriza.phonemeandroid.bean.LowBalanceBean;
import com.calriza.phonemeandroid.bean.MsgTagInfoBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.TCPUpdateCreditBean;
import com.calriza.phonemeandroid.bean.UnhandleIncomeBean;
import com.calriza.phonemeandroid.bean.res.ResRateVersionBean;
import com.calriza.phonemeandroid.bean.res.ResSmsBean;
import com.calriza.phonemeandroid.bean.res.ResVoiceMailBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.db.DBRateBean;
import com.calriza.phonemeandroid.event.EventAccount;
import com.calriza.phonemeandroid.event.EventCallSignal;
import com.calriza.phonemeandroid.event.EventRecord;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.helper.UnprocessBack;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.FunctionManage;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.manager.RateManage;
import com.calriza.phonemeandroid.netty.ConnectStatus;
import com.calriza.phonemeandroid.netty.ConnectionClient;
import com.calriza.phonemeandroid.netty.NettyClient;
import com.calriza.phonemeandroid.netty.NettyListener;
import com.calriza.phonemeandroid.netty.TCPMsgType;
import com.calriza.phonemeandroid.netty.ThreadExecutor;
import com.calriza.phonemeandroid.ui.activity.IngoingActivity;
import com.calriza.phonemeandroid.utils.LanguageUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.Md5Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectionService extends Service {

    private static final String TAG = ConnectionService.class.getSimpleName();
    CountDownTimer mCountDownTimer;
    /**
     * Feeds every message text from the TCP connection into handlerMessageBack. Connection status
     * changes are only logged.
     */
    private NettyListener nettyListener = new NettyListener() {
        @Override
        public void onMessageResponse(String msg) {
            LogUtils.d(TAG, "onMessageResponse MSG = "+msg);
            handlerMessageBack(msg);
        }

        @Override
        public void onConnectChanged(int onConnectStatus) {
            LogUtils.d(TAG, "onConnectChanged status = " + onConnectStatus);
        }
    };


    private void reqRateVersion() {
        NetRequestContract.getInstance().reqRateVersion(new Back<ResRateVersionBean>() {
            @Override
            public void onBack(ResponseBean<ResRateVersionBean> t) {

                LogUtils.d(TAG, "reqRateVersion back = " + t.getData());

                // Only a response with code 0 and data continues. Any other response leaves the
                // stored version and table as they are.
                if (t.getCode() == 0 && t.getData() != null) {
                    ResRateVersionBean data = t.getData();

                    ResRateVersionBean saveRateVersion = RateManage.getInstance().getCallRateVersion();

                    if (saveRateVersion == null || !data.equals(saveRateVersion)) {
                        // The version is saved only after the data parses. If the download or the
                        // MD5 check fails, the next start sees a different version and fetches again.
                        reqRateData(data);
                    } else {
                        LogUtils.d(TAG, "hasCallRateData = " + RateManage.getInstance().hasCallRateData());
                        // The version matches but the local table has no rows, for example because
                        // an earlier insert did not finish. The data is fetched again using the
                        // saved version.
                        if (!RateManage.getInstance().hasCallRateData()) {
                            reqRateData(saveRateVersion);
                        }
                    }
                }
            }
        });
    }

    //请求比率数据
    private void reqRateData(ResRateVersionBean saveRateVersion) {
        // Without a file name there is nothing to fetch.
        if (saveRateVersion != null && !TextUtils.isEmpty(saveRateVersion.getFile())) {
            NetRequestContract.getInstance().reqRateData(saveRateVersion.getFile(), new UnprocessBack() {
                @Override
                public void onBack(String json) {
                    LogUtils.d(TAG, "reqRateData() back");

                    if (!TextUtils.isEmpty(json)) {
                        // The MD5 of the downloaded text must equal the md5 in the version bean.
                        // On a mismatch nothing is stored, so the next start fetches again.
                        String fileMd5 = Md5Utils.md5(json);

                        //校验md5
                        if (saveRateVersion.getMd5() == null) {
                            // A version bean without an MD5 is never accepted, so its data is
                            // never stored.
                            return;
                        }

                        if (saveRateVersion.getMd5().equals(fileMd5)) {
                            //插入数据库
                            try {
                                handlerInsertRateData(json);
                                // Reached only if parsing did not throw. The version is recorded
                                // while the delete-and-insert is still running on its own thread,
                                // so if that insert fails, only the hasCallRateData check in
                                // reqRateVersion triggers a refetch.
                                RateManage.getInstance().setCallRateVersion(saveRateVersion);
                            } catch (Exception e) {
                                LogUtils.d(TAG, "reqRateData back date exception");
                            }
                        }
                    }
                }
            });
        }
    }

    private void handlerInsertRateData(String json) throws Exception {
        // Parsing runs on the caller's thread, so malformed JSON throws into reqRateData's catch
        // before any existing rows are deleted.
        List<DBRateBean> beans = JSONObject.parseArray(json, DBRateBean.class);

        // Deletes all rows and then inserts the new list on a plain new thread. Between the two
        // calls the rate table is empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "insertCallRateData");
                RateManage.getInstance().deleteAll();
                RateManage.getInstance().insertCallRateData(beans);
                LogUtils.d(TAG, "insertCallRateData end");
            }
        }).start();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtils.d(TAG, "ConnectionService onCreate");

        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // These three startup requests are independent. The connect attempt does nothing when no
        // account is logged in.
        reqRateVersion();
        connectByUser(); //netty

        //获取语音信箱
        reqVoiceMailData();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new ConnectionBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus stops delivering events to the destroyed service. The TCP
        // connection is not touched here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取语音信箱数据
     */
    private void reqVoiceMailData() {
        NetRequestContract.getInstance().reqVoiceMailList(new Back<List<ResVoiceMailBean>>() {
            @Override
            public void onBack(ResponseBean<List<ResVoiceMailBean>> t) {
                LogUtils.d(TAG, "reqVoiceMailData back = " + t);

                // Only code 0 passes the voicemail list on to MessageManage.
                if (t.getCode() == 0) {
                    MessageManage.getInstance().handlerReceiveVoice(t.getData());
                }
            }
        });
    }

    /**
     * Runs on the main thread. The connect work itself is then handed to ThreadExecutor in
     * setNettyInit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAccountChange(EventAccount eventAccount) {
        LogUtils.d(TAG, "eventAccountChange");
        connectByUser();
    }

    public void connectByUser() {
        int port;
        String host;
        // Nothing happens when logged out. parseInt throws NumberFormatException if the saved port
        // string is not numeric.
        if (AccountManage.getInstance().isLogin()) {
            AccountBean userBean = AccountManage.getInstance().getSaveAccount();
            port = Integer.parseInt(userBean.getImTcpPort());
            host = userBean.getImIp();
            setNettyInit(host, port);
        }
    }

    public void setNettyInit(final String host, final int port) {

        LogUtils.d(TAG, "setNettyInit host = " + host + " port = " + port);
        // The connect is skipped while the status is SUCCESS or CONNECTING, so repeated onCreate
        // or EventAccount calls do not start a second connect. An account change while connected
        // therefore keeps the existing connection and host.
        if (NettyClient.getInstance().getConnectStatus() != ConnectStatus.SUCCESS.getStatus()
                && NettyClient.getInstance().getConnectStatus() != ConnectStatus.CONNECTING.getStatus()) {
            // Connect runs on the executor, not on the caller's thread. The listener is attached
            // first, since the connection's handler takes it when the connect starts.
            ThreadExecutor.executeNormal(new Runnable() {
                @Override
                public void run() {
                    NettyClient.getInstance().setListener(nettyListener);
                    NettyClient.getInstance().connect(host, port);
                }
            });
        }
    }

    private void handlerMessageBack(String message) {

        JSONObject jsonObject = JSONObject.parseObject(message);
        String msgtag = jsonObject.getString("msgtag");
        String errcode = jsonObject.getString("errcode");

        // The acknowledgement goes out before dispatch for the tags checked in
        // receivedSpecifiedReplyMsg, whatever branch handles them below.
        receivedSpecifiedReplyMsg(jsonObject, msgtag); // 收到需要特殊回复消息

        if (msgtag.equals(TCPMsgType.login.getType())) {
            // A login reply with errcode "-10013" posts LoginOutBean instead of going through the
            // login handling.
            if (errcode.equals("-10013")) {
                EventBus.getDefault().post(new LoginOutBean());
            } else {
                receiveTcpLoginMsg(jsonObject, errcode);
            }
        } else if (msgtag.equals(TCPMsgType.receive_sms.getType())) {
            receiveSmsMsg(jsonObject);
        } else if (msgtag.equals(TCPMsgType.sip_calling.getType()) || msgtag.equals(TCPMsgType.sip_calling_auto.getType())) {//发起呼叫
            // Both sip_calling and sip_calling_auto match here first, so they are handled as calls
            // and never reach the signalling branch below.
            receiveCallingMsg(jsonObject);
        } else if (msgtag.equals(TCPMsgType.sip_calling_res.getType()) || //发起呼叫res
                msgtag.equals(TCPMsgType.sip_calling_auto.getType()) ||

                msgtag.equals(TCPMsgType.sip_cancel.getType()) ||

                msgtag.equals(TCPMsgType.sip_cancel_res.getType()) ||

                msgtag.equals(TCPMsgType.sip_ringing.getType()) ||

                msgtag.equals(TCPMsgType.sip_ringing_res.getType()) ||

                msgtag.equals(TCPMsgType.sip_connected.getType()) ||
                msgtag.equals(TCPMsgType.sip_connected_res.getType()) ||

                msgtag.equals(TCPMsgType.sip_disconnected.getType()) ||
                msgtag.equals(TCPMsgType.sip_disconnected_res.getType()) ||

                msgtag.equals(TCPMsgType.sip_rejected.getType()) ||
                msgtag.equals(TCPMsgType.sip_rejected_res.getType()) ||

                msgtag.equals(TCPMsgType.sip_no_response.getType()) ||
                msgtag.equals(TCPMsgType.sip_no_response_res.getType()) ||

                msgtag.equals(TCPMsgType.sip_user_busy.getType()) ||

                msgtag.equals(TCPMsgType.sip_dtmf.getType()) ||
                msgtag.equals(TCPMsgType.conf_join.getType()) ||
                msgtag.equals(TCPMsgType.conf_hangup.getType())) {


            // The raw message is parsed again into CallSignalBean. When errcode is "-1" and code
            // is "000091", the thread that delivered the message is blocked for one second before
            // LowBalanceBean is posted. EventCallSignal is posted afterwards either way.
            CallSignalBean callSignalBean = JSONObject.parseObject(message, CallSignalBean.class);
            if (callSignalBean.getErrcode().equals("-1") && callSignalBean.getCode().equals("000091")) {//余额不足
                try {
                    Thread.sleep(1000);
                    //弹出余额不足
                    EventBus.getDefault().post(new LowBalanceBean());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            EventBus.getDefault().post(new EventCallSignal(callSignalBean));
        } else if (msgtag.equals(TCPMsgType.points_log.getType())) { //更新余额通道
            // The credit update path needs a non-empty errdata and a logged-in account.
            receiveUpdateCreditMsg(jsonObject);

        } else if (msgtag.equals(TCPMsgType.unhandle_income_call.getType())) { //未接来电
            receiveUnhandleIncome(jsonObject);

        } else if (msgtag.equals("onlyKicked")) { //强制踢出账号
            //发布全局退出登录
            EventBus.getDefault().post(new LoginOutBean());
        }
    }

    private void receiveUnhandleIncome(JSONObject json) {
        // A missed-call message results only in an EventRecord post. The parsed bean is not passed
        // on.
        UnhandleIncomeBean unhandleIncomeBean = JSONObject.parseObject(json.toString(), UnhandleIncomeBean.class);

        EventBus.getDefault().post(new EventRecord());
    }

    private void receiveTcpLoginMsg(JSONObject msg, String code) {
        LogUtils.d(TAG, "receiveTcpLoginMsg json = " + msg);
        // Errcode "0" requests unread SMS over the same connection. Other codes are only logged.
        if (code.equals("0")) {
            //登录IM成功
            //  请求未读消息
            ConnectionClient.getInstance().reqUnreadSms();
        }
    }


    //更新余额账户
    private void receiveUpdateCreditMsg(JSONObject msg) {

        LogUtils.d(TAG, "receiveUpdateCreditMsg json = " + msg);
        // errdata carries the payload as a nested JSON string, parsed separately below.
        String errData = msg.getString("errdata");
        if (TextUtils.isEmpty(errData)) {
            return;
        }

        //登录的用户处理 才判定
        if (AccountManage.getInstance().isLogin()) {

            AccountBean accountBean = AccountManage.getInstance().getSaveAccount();

            TCPUpdateCreditBean updateCredit = JSONObject.parseObject(errData, TCPUpdateCreditBean.class);

            LogUtils.d("receiveUpdateCreditMsg updateCredit = " + updateCredit);

            if (updateCredit != null && !TextUtils.isEmpty(updateCredit.getSip())) {
                // The total is updated only when the message's sip equals the saved account's sip,
                // so credit updates for any other sip are ignored.
                if (accountBean.getSip().equals(updateCredit.getSip())) {
                    AccountManage.getInstance().updateAccTotalPoints(updateCredit.getTotal_points());
                }
            }
        }
    }

    //接收短信
    private void receiveSmsMsg(JSONObject msg) {
        LogUtils.d(TAG, "receiveSmsMsg json = " + msg);
        String errData = msg.getString("errdata");

        if (TextUtils.isEmpty(errData)) {
            return;
        }

        ResSmsBean resSmsBean = JSONObject.parseObject(errData, ResSmsBean.class);


        // The sender number gets a "+" prefix before the blacklist lookup, while the call path
        // checks the caller number as it arrives.
        if (FunctionManage.getInstance().isBlackByRealNumber("+" + resSmsBean.getFormNumber())) {
            LogUtils.d(TAG, "短信黑名单拦截了:" + resSmsBean);
            return;
        }

        MessageManage.getInstance().handlerReceiveMessage(resSmsBean);
    }


    //来电通道  相关
    private void receiveCallingMsg(JSONObject msg) {
        CallSignalBean msgBean = JSONObject.parseObject(msg.toString(), CallSignalBean.class);
        LogUtils.d(TAG, "IngoingActivity " + msgBean);
        // While a call is in progress, every new call is answered with sip_user_busy using the
        // incoming call's own fields. No blacklist check or screen is shown in this branch.
        if (App.IS_ON_THE_PHONE) {
            //用户忙
            ConnectionClient.getInstance().sip_user_busy(msgBean.getCaller(), msgBean.getCallee(),
                    msgBean.getCallType(), msgBean.getIsSip(), msgBean.getRoomID(), msgBean.getDirection());
        } else {
            if (FunctionManage.getInstance().isBlackByRealNumber(msgBean.getCaller())) {
                LogUtils.d(TAG, "电话黑名单拦截了:" + msgBean);
                return;
            }

            // Only direction "in" opens the incoming-call screen. Other directions are dropped
            // silently.
            if (msgBean.getDirection().equals("in")) {
                //弹出呼入界面
                LogUtils.d(TAG, "呼入信息:");
                Intent intent = new Intent(getApplicationContext(), IngoingActivity.class);
                intent.putExtra("key_intent_call_signal", msgBean);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
                EventBus.getDefault().post(msgBean);
            }
        }
    }


    private void receivedSpecifiedReplyMsg(JSONObject msg, String type) {

        // These seven tags get an "info" reply, and the original tag is echoed back in oriMsgTag.
        if (type.equals(TCPMsgType.sip_calling.getType())     //音视频系列
                || type.equals(TCPMsgType.conf_hangup.getType())
                || type.equals(TCPMsgType.sip_cancel.getType())
                || type.equals(TCPMsgType.sip_ringing.getType())
                || type.equals(TCPMsgType.sip_connected.getType())
                || type.equals(TCPMsgType.sip_rejected.getType())
                || type.equals(TCPMsgType.sip_disconnected.getType())) {
            LogUtils.d(TAG, "receivedSpecifiedReplyMsg msg = " + msg);
            MsgTagInfoBean tagInfoBean = new MsgTagInfoBean();
            tagInfoBean.setMsgtag("info");
            // The message id is the current time in milliseconds as text, so two replies in the
            // same millisecond share an id.
            tagInfoBean.setMsgid("" + System.currentTimeMillis());
            tagInfoBean.setOriMsgId("");
            tagInfoBean.setOriMsgTag(type);
            tagInfoBean.setRoomID(msg.getString("roomID"));
            tagInfoBean.setLanguage(LanguageUtils.getCurrentLocaleStr());
            // The user id and sip are filled in only when logged in. Otherwise they are left
            // unset.
            if (AccountManage.getInstance().isLogin()) {
                AccountBean loginBean = AccountManage.getInstance().getSaveAccount();
                tagInfoBean.setInfoUserId(String.valueOf(loginBean.getId()));
                tagInfoBean.setInfoSip(loginBean.getSip());
            }

            LogUtils.d(TAG, "tagInfoBean = " + tagInfoBean);
            NettyClient.getInstance().sendMessage(tagInfoBean.toString(), null);
        }
    }

    /**
     * Gives bound components direct access to this service instance, so they can call public
     * methods such as connectByUser.
     */
    public class ConnectionBinder extends Binder {
        public ConnectionService getConnectionService() {
            return ConnectionService.this;
        }
    }
}
