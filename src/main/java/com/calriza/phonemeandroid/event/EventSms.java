package com.calriza.phonemeandroid.event;

import com.calriza.phonemeandroid.db.DBMessageBean;

import java.util.List;

/**
 * Posted when messages change. type is an SMSEvent type; messages may be null.
 */
public class EventSms {

    public int type;

    public List<DBMessageBean> messages;

    private String phonenumber;

    public EventSms(String phonenumber, List<DBMessageBean> messages, int type) {
        this.phonenumber = phonenumber;
        this.messages = messages;
        this.type = type;
    }

    public String getPhonenumber() {
        return phonenumber;
    }
}
