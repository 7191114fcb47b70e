/*
 * Holds two strings, scheme and sdkScheme. The fields are public, so other code can read or change
 * them directly as well as through the accessors.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

public class ResAgreementParamSignBean extends BaseBean {

    public String scheme;
    public String sdkScheme;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getSdkScheme() {
        return sdkScheme;
    }

    public void setSdkScheme(String sdkScheme) {
        this.sdkScheme = sdkScheme;
    }
}
