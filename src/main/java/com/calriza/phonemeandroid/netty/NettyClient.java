package com.calriza.phonemeandroid.netty;

import com.calriza.phonemeandroid.utils.LogUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 * Singleton TCP client holding one channel at a time. After a loss it reconnects, unless the loss
 * came from an active disconnect.
 */
public class NettyClient {

    private static final String TAG = NettyClient.class.getSimpleName();
    private Channel channel;
    private EventLoopGroup loopGroup;

    private int connectStatus = ConnectStatus.IDLE.getStatus();
    private NettyListener nettyListener;
    private boolean isConnection = false;
    /**
     * This counter is static and shared across all connects. Each scheduled retry uses one, and
     * once it reaches 0 no more retries are scheduled.
     */
    private static int maxReconnectCount = Integer.MAX_VALUE;
    private static final int WHAT_RECONNECT_CODE = 1924;

    //单位ms
    private long reconnectIntervalTime = 5000;

    private static class SingleTonHolder {
        private static NettyClient instance = new NettyClient();
    }

    public static NettyClient getInstance() {
        return SingleTonHolder.instance;
    }

    private NettyClient() {

    }

    /**
     * Returns at once. The connect runs on a ThreadExecutor thread, which then stays blocked until
     * the channel closes.
     */
    public NettyClient connect(final String ip, final int port) {

        ThreadExecutor.executeNormal(new Runnable() {
            @Override
            public void run() {
                connectServer(ip, port);
            }
        });

        return this;
    }

    private void connectServer(String ip, int port) {
        synchronized (NettyClient.this) {
            ChannelFuture channelFuture = null;

            // An attempt is skipped while connected or while a connection is in place, so repeated
            // connect calls do nothing then.
            if (connectStatus != ConnectStatus.SUCCESS.getStatus() && !isConnection) {

                connectStatus = ConnectStatus.CONNECTING.getStatus();

                // Each attempt gets a new event loop group, and the finally block shuts it down.
                loopGroup = new NioEventLoopGroup();

                Bootstrap bootstrap = new Bootstrap()
                        .group(loopGroup)
                        .option(ChannelOption.SO_KEEPALIVE, true)
                        .option(ChannelOption.SO_BACKLOG, 128)
                        .option(ChannelOption.TCP_NODELAY, true)
                        .channel(NioSocketChannel.class)
                        .handler(new NettyClientInitializer(nettyListener));

                try {
                    // sync() waits for the connect result. A failed connect throws and goes
                    // straight to finally.
                    channelFuture = bootstrap.connect(ip, port)
                            .addListener(new ChannelFutureListener() {
                                @Override
                                public void operationComplete(ChannelFuture future) throws Exception {
                                    if (future.isSuccess()) {
                                        LogUtils.d(TAG, "连接成功");
                                        connectStatus = ConnectStatus.SUCCESS.getStatus();
                                        isConnection = true;
                                        channel = future.channel();
                                    } else {
                                        LogUtils.d(TAG, "连接失败");
                                        connectStatus = ConnectStatus.ERROR.getStatus();
                                        isConnection = false;
                                    }
                                }
                            }).sync();

                    // Blocks this thread for the whole life of the connection. The lines below run
                    // only after the channel has closed.
                    channelFuture.channel().closeFuture().sync();
                    LogUtils.e(TAG, " 断开连接");

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    // Any end other than an active disconnect is reported as ERROR, and that
                    // status is what lets reconnect schedule another attempt. setConnectStatus
                    // calls nettyListener, so setListener must have been called first.
                    if (connectStatus != ConnectStatus.ACTIVE_DISCONNECT.getStatus()) {
                        setConnectStatus(ConnectStatus.ERROR.getStatus());
                    }

                    isConnection = false;

                    //主动断开或异常都需要关闭Channel
                    if (channelFuture != null && channelFuture.channel() != null && channelFuture.channel().isOpen()) {
                        channelFuture.channel().close();
                    }

                    loopGroup.shutdownGracefully();

                    // Runs while the lock is still held. reconnect only starts a delayed thread,
                    // so the lock is released right after.
                    reconnect(ip, port);
                }
            }
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        LogUtils.e(TAG, "disconnect");

        // The status is set to ACTIVE_DISCONNECT before closing, so the connectServer finally
        // block and channelInactive both skip reconnecting.
        connectStatus = ConnectStatus.ACTIVE_DISCONNECT.getStatus();

        if (channel != null && channel.isOpen()) {
            channel.close();
        }

        if (loopGroup != null) {
            loopGroup.shutdownGracefully();
        }

    }

    /**
     * 重新连接
     *
     * @param ip   服务器IP
     * @param port 服务器端口号
     */
    public synchronized void reconnect(final String ip, final int port) {
        LogUtils.e(TAG, "reconnect connectStatus = " + connectStatus);
        // Only ERROR and PASSIVE_DISCONNECT lead to a retry. Every other status returns without
        // doing anything.
        if (connectStatus == ConnectStatus.ERROR.getStatus()
                || connectStatus == ConnectStatus.PASSIVE_DISCONNECT.getStatus()) {

            if (maxReconnectCount > 0) {
                maxReconnectCount--;
                // One loss schedules one retry: a second call for it (the handler's, after the
                // connect thread's) finds CONNECTING and returns.
                connectStatus = ConnectStatus.CONNECTING.getStatus();

                // Each retry sleeps reconnectIntervalTime on its own thread, 5000 ms by default,
                // and then goes through connect. There, the status check drops it if a connection
                // already exists.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(reconnectIntervalTime);
                            connect(ip, port);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * 发送字符串到服务器
     *
     * @param msg 发送的信息
     * @return boolean 是否已发出
     */
    public boolean sendMessage(String msg, final ChannelFutureListener listener) {
        LogUtils.d(TAG, "发送的消息是:" + msg);
        // Writes only when a channel exists and the status is SUCCESS; otherwise it returns false.
        // True means the write was queued, not that it was delivered.
        boolean flag = channel != null && (connectStatus == ConnectStatus.SUCCESS.getStatus());
        if (flag) {
            // Every message ends with a newline, the same as login and heartbeat.
            msg = msg + "\n";
            if (listener == null) {
                channel.writeAndFlush(msg).addListener(new ChannelFutureListener() {
                    @Override
                    public void operationComplete(ChannelFuture future) throws Exception {
                        if (future.isSuccess()) {
                            LogUtils.d(TAG, "发送成功:");
                        } else {
                            LogUtils.d(TAG, "发送失败:");
                        }
                    }
                });
            } else {
                channel.writeAndFlush(msg).addListener(listener);
            }
        }
        return flag;
    }

    /**
     * 最大的重连次数
     *
     * @param count
     */
    public void setReconnectNum(int count) {
        // The default is Integer.MAX_VALUE. A value of 0 or less stops new retries from being
        // scheduled.
        maxReconnectCount = count;
    }

    /**
     * 设置服务器重新连接的时间间隔
     *
     * @param time 单位ms
     */
    public void setReconnectIntervalTime(long time) {
        reconnectIntervalTime = time;
    }

    /**
     * 返回连接状态
     *
     * @return int
     */
    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        // The listener is notified on every call, and a NullPointerException is thrown if
        // setListener was never called.
        this.connectStatus = connectStatus;
        nettyListener.onConnectChanged(connectStatus);
    }

    /**
     * 是否已连接
     *
     * @return true 已连接
     */
    public boolean isConnected() {
        return connectStatus == ConnectStatus.SUCCESS.getStatus();
    }

    public void setConnection(boolean isConnection) {
        this.isConnection = isConnection;
    }

    /**
     * 设置NettyListener 监听回调
     *
     * @param listener 回调接口
     */
    public void setListener(NettyListener listener) {
        this.nettyListener = listener;
    }

}
