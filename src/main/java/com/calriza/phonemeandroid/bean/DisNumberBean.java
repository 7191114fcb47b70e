/*
 * Wraps one number string, with equality and hashing based on that string alone. Two beans holding
 * "123" are equal and hash alike, as are two beans holding null.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * 不再提醒的号码列表
 */
public class DisNumberBean extends BaseBean {
    private String disNumber;
    public DisNumberBean() {

    }


    public DisNumberBean(String disNumber) {
        this.disNumber = disNumber;
    }

    public String getDisNumber() {
        return disNumber;
    }

    public void setDisNumber(String disNumber) {
        this.disNumber = disNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(obj instanceof DisNumberBean){
            DisNumberBean disNumberBean = (DisNumberBean) obj;
            // A null number matches only another bean whose number is also null.
            if(this.disNumber == null){
                return disNumberBean.getDisNumber() == null;
            }
            return this.disNumber.equals(disNumberBean.getDisNumber());

        }
        // Reached only when obj is not a DisNumberBean; the inherited equals decides.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Null maps to 0, which matches equals treating two null numbers as equal.
        return disNumber == null ? 0 : disNumber.hashCode();
    }
}
