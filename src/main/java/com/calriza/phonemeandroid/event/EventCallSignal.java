/*
 * Wraps a CallSignalBean in a public field so it can be passed around as a single event object.
 */
package com.calriza.phonemeandroid.event;

import com.calriza.phonemeandroid.bean.CallSignalBean;

public class EventCallSignal {

    public CallSignalBean signalBean;

    public EventCallSignal(CallSignalBean signalBean) {
        this.signalBean = signalBean;
    }
}
