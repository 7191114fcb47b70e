package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * 获取国家费率
 */
public class ReqCountryRateBean extends BaseBean {
}
