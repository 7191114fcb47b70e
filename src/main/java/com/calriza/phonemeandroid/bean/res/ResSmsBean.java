/*
 * Holds a long id plus formNumber, toNumber and content strings, each stored and returned
 * unchanged.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

public class ResSmsBean extends BaseBean {

    /**
     * A long that reads 0 until set.
     */
    private long id;
    private String formNumber;
    private String toNumber;
    /**
     * No length limit is applied, so content stays one string however long.
     */
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFormNumber() {
        return formNumber;
    }

    public void setFormNumber(String formNumber) {
        this.formNumber = formNumber;
    }

    public String getToNumber() {
        return toNumber;
    }

    public void setToNumber(String toNumber) {
        this.toNumber = toNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
