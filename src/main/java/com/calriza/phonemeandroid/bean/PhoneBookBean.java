/*
 * Fixed at construction: five String fields set once by the constructor and read through getters,
 * with no setters. The constructor's contactsId becomes id.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * One number of a contact read from the device's contacts; id is the contact's id there.
 */
public class PhoneBookBean extends BaseBean {

    private String id;
    private String name;
    private String number;
    private String type;
    private String avatar;

    /**
     * All five parameters are Strings, so swapped arguments still compile; callers must pass them
     * in the order id, name, number, type, avatar.
     */
    public PhoneBookBean(String contactsId, String name, String number, String type, String avatar) {
        this.id = contactsId;
        this.name = name;
        this.number = number;
        this.type = type;
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }
}
