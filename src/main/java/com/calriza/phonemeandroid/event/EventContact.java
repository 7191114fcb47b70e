/*
 * Pairs an int status with a DBContactBean so that one object can describe a contact change.
 */
package com.calriza.phonemeandroid.event;

import com.calriza.phonemeandroid.db.DBContactBean;

public class EventContact {

    public int status;

    public DBContactBean contact;

    public EventContact(int status) {
    }

    public EventContact(int status, DBContactBean contact) {
        this.status = status;
        this.contact = contact;
    }
}
