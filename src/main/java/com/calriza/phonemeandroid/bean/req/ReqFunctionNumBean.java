/*
 * Carries one int, type, which reads 0 until setType is called.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqFunctionNumBean extends BaseBean {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
