package com.calriza.phonemeandroid.netty;

/**
 * Connection states. NettyClient stores the getStatus() codes, and listeners receive those same
 * codes.
 */
public enum ConnectStatus {


    //初始状态
    IDLE(-1),
    //连接中
    CONNECTING(0),
    //连接成功
    SUCCESS(1),
    //被动断开
    PASSIVE_DISCONNECT(2),
    //主动断开
    ACTIVE_DISCONNECT(3),
    //连接失败
    ERROR(4);

    private int status;

    ConnectStatus(int status){
        this.status=status;
    }

    public int getStatus() {
        return status;
    }
}
