package com.calriza.phonemeandroid.netty;

/**
 * Values of the msgtag field. getType() is the exact string on the wire, so a constant may be
 * renamed only if its string stays the same. Most call requests have a matching _res type;
 * sip_user_busy, sip_dtmf and the conf and notice types have none here.
 */
public enum TCPMsgType {

    //心跳
    hb("hb"),
    //登陆
    login("login"),
    //普通信息
    normal_msg("normal_msg"),
    //SIP呼叫
    sip_calling("sip_calling"),
    //sip呼叫返回
    sip_calling_res("sip_calling_res"),
    //sip回撤呼叫
    sip_calling_auto("sip_calling_auto"),
    //SIP取消
    sip_cancel("sip_cancel"),
    //sip取消返回
    sip_cancel_res("sip_cancel_res"),
    //SIP呼入
    sip_ringing("sip_ringing"),
    //sip应答返回
    sip_ringing_res("sip_ringing_res"),
    //sip接通
    sip_connected("sip_connected"),
    //sip接通返回
    sip_connected_res("sip_connected_res"),
    //sip断开
    sip_disconnected("sip_disconnected"),
    //sip断开返回
    sip_disconnected_res("sip_disconnected_res"),
    //SIP拒绝
    sip_rejected("sip_rejected"),
    //sip 拒绝返回
    sip_rejected_res("sip_rejected_res"),
    //无应答
    sip_no_response("sip_no_response"),
    //无应答返回
    sip_no_response_res("sip_no_response_res"),
    //占线
    sip_user_busy("sip_user_busy"),
    //双音多频
    sip_dtmf("sip_dtmf"),
    //群组加入
    conf_join("conf_join"),
    //群组挂断
    conf_hangup("conf_hangup"),
    //收到短信
    receive_sms("receive_sms"),
    //有未读来电
    unhandle_income_call("unhandle_income_call"),
    //积分变更消息
    points_log("points_log");

    private String type;

    TCPMsgType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
