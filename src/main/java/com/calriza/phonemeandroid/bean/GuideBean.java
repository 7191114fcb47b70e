package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * One guide page: a drawable resource id and its text.
 */
public class GuideBean extends BaseBean {

    private int img;
    private String msg;

    public GuideBean(int img, String msg) {
        this.img = img;
        this.msg = msg;
    }

    public int getImg() {
        return img;
    }

    public String getMsg() {
        return msg;
    }
}
