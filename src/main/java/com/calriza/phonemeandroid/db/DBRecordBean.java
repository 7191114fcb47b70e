/*
 * Holds one call's state in memory: start and end timings, a room id, an int status and whether
 * the call connected. The getters and setters store values unchecked, so unset fields read as 0,
 * null or false.
 */
package com.calriza.phonemeandroid.db;

import com.calriza.phonemeandroid.base.BaseBean;

public class DBRecordBean extends BaseBean {

    private long callTiming;
    private long endTiming;
    private String roomId;
    private int callStatus;
    private boolean connect;

    public long getCallTiming() {
        return callTiming;
    }

    public void setCallTiming(long callTiming) {
        this.callTiming = callTiming;
    }

    public long getEndTiming() {
        return endTiming;
    }

    public void setEndTiming(long endTiming) {
        this.endTiming = endTiming;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }
}
