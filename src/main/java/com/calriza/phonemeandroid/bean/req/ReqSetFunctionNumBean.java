/*
 * Holds three ints, type, setType and id, plus a number string; each int reads 0 until set, so an
 * unset field and an explicit 0 look the same.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqSetFunctionNumBean extends BaseBean {

    private int type;
    private int setType;
    private int id;
    /**
     * Kept as a String, so leading zeros or a plus sign set here are preserved.
     */
    private String number;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSetType() {
        return setType;
    }

    public void setSetType(int setType) {
        this.setType = setType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
