package com.calriza.phonemeandroid.netty;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.CallSignalBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResCallBean;
import com.calriza.phonemeandroid.bean.res.ResSmsBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.service.ConnectionService;
import com.calriza.phonemeandroid.utils.LanguageUtils;
import com.calriza.phonemeandroid.utils.LogUtils;

import java.util.List;

/**
 * Process-wide entry point that turns call actions into signalling messages and sends them over
 * the single NettyClient channel.
 */
public class ConnectionClient {

    private static final String TAG = ConnectionClient.class.getSimpleName();

    private static ConnectionClient instance;

    public static ConnectionClient getInstance(){
        // The instance is created lazily under the class lock, so only one instance ever binds the
        // service.
        synchronized (ConnectionClient.class){
            if(instance == null){
                instance = new ConnectionClient();
            }

            return instance;
        }
    }

    private ConnectionService connectionService;


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This cast holds only for the binder handed back by ConnectionService in this
            // process.
            ConnectionService.ConnectionBinder binder = (ConnectionService.ConnectionBinder) service;

            connectionService = binder.getConnectionService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * BIND_AUTO_CREATE starts ConnectionService if it is not running. connectionService stays null
     * until onServiceConnected has run.
     */
    private ConnectionClient(){
        Intent connectionIntent = new Intent(App.getInstance(), ConnectionService.class);
        App.getInstance().bindService(connectionIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 请求未读短信和电话信息
     */
    public void reqUnreadSms() {
        // Unread SMS and unread calls are requested independently, and each reply is handled on
        // its own.
        NetRequestContract.getInstance().reqSms(new Back<List<ResSmsBean>>() {
            @Override
            public void onBack(ResponseBean<List<ResSmsBean>> responseBean) {

                LogUtils.d(TAG, "reqUnreadSms back = " + responseBean);
                // Only code 0 is processed. Any other code is logged and then dropped.
                if (responseBean.getCode() == 0) {
                    List<ResSmsBean> smsList = responseBean.getData();
                    // The list is copied into an array of the same size because the message
                    // manager takes arrays. An empty list gives an empty array.
                    ResSmsBean[] smsBeans = new ResSmsBean[smsList.size()];
                    smsList.toArray(smsBeans);
                    MessageManage.getInstance().handlerReceiveMessage(smsBeans);
                }
            }
        });

        NetRequestContract.getInstance().reqCall(new Back<List<ResCallBean>>() {
            @Override
            public void onBack(ResponseBean<List<ResCallBean>> responseBean) {

                LogUtils.d(TAG, "requnreadCall back = " + responseBean);

                if (responseBean.getCode() == 0) {
                    List<ResCallBean> callBeans = responseBean.getData();
                    // Same list-to-array copy as for SMS above.
                    ResCallBean[] callBeanArray = new ResCallBean[callBeans.size()];
                    callBeans.toArray(callBeanArray);
                    MessageManage.getInstance().handlerReceiveUnreadCall(callBeanArray);
                }
            }
        });
    }

    /**
     * For an outgoing call, "91" is prepended to the callee. For example, callee "5551234" is sent
     * as "915551234". The result of sendMessage is ignored, so the signal is returned even when
     * nothing was written.
     */
    public CallSignalBean sipCallOut(String caller, String callee, String callType, String isSip, String roomID, String direction, String callerNick) {
        CallSignalBean callSignal = buildCallSignaling(caller, "91" + callee, callType, isSip, roomID, direction, TCPMsgType.sip_calling.getType());
        callSignal.setCallerNick(callerNick);
        NettyClient.getInstance().sendMessage(callSignal.toString(), null);
        return callSignal;
    }

    /**
     * The answer uses the callee as given, with no prefix added.
     */
    public void sipAnswerCall(String caller, String callee, String callType, String isSip, String roomID, String direction) {
        CallSignalBean signal = buildCallSignaling(caller, callee, callType, isSip, roomID, direction, TCPMsgType.sip_connected.getType());
        NettyClient.getInstance().sendMessage(signal.toString(), null);
    }


    /**
     * Disconnect, reject, busy and no-response set event to "app". Answer, cancel and DTMF leave
     * it unset.
     */
    public void sipDisconnect(String caller, String callee, String callType, String isSip, String roomID, String direction) {

        CallSignalBean signal = buildCallSignaling(caller, callee, callType, isSip, roomID, direction, TCPMsgType.sip_disconnected.getType());
        signal.setEvent("app");
        NettyClient.getInstance().sendMessage(signal.toString(), null);
    }

    public void sipReject(String caller, String callee, String callType, String isSIP, String roomID, String direction) {
        CallSignalBean signal = buildCallSignaling(caller, callee, callType, isSIP, roomID, direction, TCPMsgType.sip_rejected.getType());
        signal.setEvent("app");
        NettyClient.getInstance().sendMessage(signal.toString(), null);
    }


    public void sip_user_busy(String caller, String callee, String callType, String isSIP, String roomID, String direction) {

        CallSignalBean signal = buildCallSignaling(caller, callee, callType, isSIP, roomID, direction, TCPMsgType.sip_user_busy.getType());
        signal.setEvent("app");
        NettyClient.getInstance().sendMessage(signal.toString(), null);
    }

    public void sip_no_response(String caller, String callee, String callType, String isSIP, String roomID, String direction) {

        CallSignalBean signal = buildCallSignaling(caller, callee, callType, isSIP, roomID, direction, TCPMsgType.sip_no_response.getType());
        signal.setEvent("app");
        NettyClient.getInstance().sendMessage(signal.toString(), null);
    }

    public void sipCancel(String caller, String callee, String callType, String isSIP, String roomID, String direction) {
        CallSignalBean signal = buildCallSignaling(caller, callee, callType, isSIP, roomID, direction, TCPMsgType.sip_cancel.getType());
        NettyClient.getInstance().sendMessage(signal.toString(), null);
    }

    /**
     * The pressed key travels in the dtmf field. The other fields identify the call as in every
     * other signal.
     */
    public void sipDtmf(String caller, String callee, String callType, String isSIP, String roomID, String direction, String value) {
        CallSignalBean signal = buildCallSignaling(caller, callee, callType, isSIP, roomID, direction, TCPMsgType.sip_dtmf.getType());
        signal.setDtmf(value);
        NettyClient.getInstance().sendMessage(signal.toString(), null);
    }

    /**
     * Fills the fields shared by every call signal, with the language taken from the current
     * locale. When no account is saved, appid, userid and sip are left unset instead of failing.
     */
    private CallSignalBean buildCallSignaling(String caller, String callee, String callType, String isSIP, String roomID, String direction, String type) {
        AccountBean account = AccountManage.getInstance().getSaveAccount();
        CallSignalBean signal = new CallSignalBean();
        signal.setCaller(caller);
        signal.setCallee(callee);
        signal.setCallType(callType);
        signal.setIsSip(isSIP);
        signal.setRoomID(roomID);
        signal.setDirection(direction);
        signal.setMsgtag(type);
        signal.setLanguage(LanguageUtils.getCurrentLocaleStr());
        if (account != null) {
            signal.setAppid(account.getAppId());
            signal.setUserid(String.valueOf(account.getId()));
            signal.setSip(account.getSip());
        }
        return signal;
    }
}
