package com.calriza.phonemeandroid.netty;

import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.req.SHearbeatBean;
import com.calriza.phonemeandroid.bean.req.SLoginBean;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.utils.DeviceUtils;
import com.calriza.phonemeandroid.utils.LogUtils;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * Per-channel handler. It records connection state, logs in when the channel becomes active, sends
 * heartbeats when writing goes idle, and starts reconnects.
 */
public class NettyClientHandler extends SimpleChannelInboundHandler<String> {
    private static final String TAG = NettyClientHandler.class.getSimpleName();
    private NettyListener listener;

    public NettyClientHandler(NettyListener listen) {
        this.listener = listen;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        LogUtils.d(TAG, "channelActive");
        // SUCCESS is set before sendLoginData so that its status check passes. The listener hears
        // SUCCESS twice: once through setConnectStatus and once directly.
        NettyClient.getInstance().setConnectStatus(ConnectStatus.SUCCESS.getStatus());
        NettyClient.getInstance().setConnection(true);
        listener.onConnectChanged(ConnectStatus.SUCCESS.getStatus());

        sendLoginData(ctx);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {

            // IdleStateEvent comes from an IdleStateHandler in the pipeline.
            IdleState state = ((IdleStateEvent) evt).state();

            // Only writer idle sends a heartbeat. Reader and all-idle events are ignored.
            if (state == IdleState.WRITER_IDLE) {
                //用户没有对应的IO操作，那么就发送一个心跳包
                sendHeartbeat(ctx);
            }
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        LogUtils.d(TAG, "channelInactive");
        NettyClient.getInstance().setConnection(false);
        // Any close except an active disconnect asks for a reconnect. NettyClient still retries
        // only on ERROR or PASSIVE_DISCONNECT.
        if (NettyClient.getInstance().getConnectStatus() != ConnectStatus.ACTIVE_DISCONNECT.getStatus()) {
            reconnect();
        }
    }

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, String response) throws Exception {
        listener.onMessageResponse(response);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        LogUtils.d(TAG, "exceptionCaught");
        cause.printStackTrace();
        // Closing also fires channelInactive, so reconnect can be called twice for one failure.
        // Any extra call is dropped by NettyClient.reconnect's status check.
        ctx.close();
        listener.onConnectChanged(ConnectStatus.ERROR.getStatus());

        //异常后自动进行重连
        reconnect();
    }

    /**
     * 连接成功后与服务器交换验证参数
     *
     * @param ctx context
     */
    private void sendLoginData(ChannelHandlerContext ctx) {
        // With no login there is nothing to authenticate, so the connection is closed actively,
        // which also stops reconnects.
        if (!AccountManage.getInstance().isLogin()) {
            LogUtils.d(TAG, "sendLoginData account is not login");
            NettyClient.getInstance().disconnect();
            return;
        }

        AccountBean account = AccountManage.getInstance().getSaveAccount();

        if (NettyClient.getInstance().getConnectStatus() == ConnectStatus.SUCCESS.getStatus()
                || NettyClient.getInstance().isConnected()) {

            SLoginBean loginBean = new SLoginBean();
            loginBean.setMsgtag(TCPMsgType.login.getType());
            // The message id is the current epoch time in milliseconds as a string, 13 digits at
            // present.
            loginBean.setMsgid("" + System.currentTimeMillis());
            loginBean.setUserId(account.getId());
            loginBean.setAutoLogin(App.autoLogin);
            loginBean.setAppId(account.getAppId());
            loginBean.setDeviceId(DeviceUtils.getDeviceId());
            loginBean.setIso(account.getIso());
            loginBean.setPk("com.calriza.phonemeandroid");
            loginBean.setPlatform("android");
            loginBean.setVersion("1.2.0");
            loginBean.setVersionCode(20);
            loginBean.setToken(account.getToken());
            loginBean.setSip(account.getSip());

            String loginJson = loginBean.toString();

            // The newline ends the message, the same framing used by sendMessage.
            loginJson += "\n";

            // 登录数据含token，不写入日志
            ctx.channel().writeAndFlush(loginJson).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    LogUtils.d(TAG, "发送登录 Success :" + future.isSuccess());
                }
            });
        }
    }

    /**
     * 发送心跳包
     *
     * @param ctx
     */
    private void sendHeartbeat(ChannelHandlerContext ctx) {

        // A heartbeat is sent only while connected. Otherwise the idle event passes with no write.
        if (NettyClient.getInstance().getConnectStatus() == ConnectStatus.SUCCESS.getStatus()
                || NettyClient.getInstance().isConnected()) {
            SHearbeatBean heartbeatBean = new SHearbeatBean();
            heartbeatBean.setMsgtag(TCPMsgType.hb.getType());
            heartbeatBean.setMsgid("" + System.currentTimeMillis());

            String heartbeatJson = heartbeatBean.toString();
            heartbeatJson += "\n";
            final String finalLoginJson = heartbeatJson;
            ctx.channel().writeAndFlush(heartbeatJson).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    LogUtils.d(TAG, "发送心跳 Success :" + future.isSuccess() + " :" + finalLoginJson);
                }
            });
        }
    }

    /**
     * 已登录时重连
     */
    private void reconnect() {

        // A logged-out user never reconnects.
        if (!AccountManage.getInstance().isLogin()) {
            LogUtils.d(TAG, "reconnect account not login");
            return;
        }

        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();

        // The port is stored as a string. A non-numeric or empty value makes parseInt throw
        // NumberFormatException, and nothing is scheduled.
        int imTcpPort = Integer.parseInt(accountBean.getImTcpPort());
        NettyClient.getInstance().reconnect(accountBean.getImIp(), imTcpPort);
    }
}
