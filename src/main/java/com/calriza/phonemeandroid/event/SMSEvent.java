/*
 * Four constants, each bound to an int from 0 to 3 in declaration order and read back with
 * getType.
 */
package com.calriza.phonemeandroid.event;

public enum SMSEvent {
    READING(0),
    FUNCTION(1),
    RECEIVE(2),
    DELETE(3);

    private int type;

    SMSEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
