/*
 * Request bean whose text form is the base toString followed by a newline.
 */
package com.calriza.phonemeandroid.base;

public class BeanReqBean extends BaseBean {

    @Override
    public String toString() {
        return super.toString() + "\n";
    }
}
