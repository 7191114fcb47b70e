package com.calriza.phonemeandroid.netty;

/**
 * Callbacks from the network layer. onConnectChanged receives ConnectStatus codes, and the same
 * status may arrive more than once.
 */
public interface NettyListener {
    void onMessageResponse(String message);
    void onConnectChanged(int status);
}
