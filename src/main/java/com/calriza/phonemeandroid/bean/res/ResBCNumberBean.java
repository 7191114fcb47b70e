/*
 * Pairs a number string with its iso string and a mutable select flag.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

public class ResBCNumberBean extends BaseBean {

    private String number;
    private String iso;
    /**
     * Not tied to number or iso; it starts false and changes only through setSelect.
     */
    private boolean select;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
