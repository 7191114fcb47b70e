/*
 * Abstract callback whose single onBack method receives a ResponseBean carrying a String payload.
 */
package com.calriza.phonemeandroid.helper;

import com.calriza.phonemeandroid.bean.ResponseBean;

public abstract class BackFile {

    public abstract void onBack(ResponseBean<String> responseBean);

}
