package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * 国家费率
 */
public class ResCountryRateBean extends BaseBean {
}
