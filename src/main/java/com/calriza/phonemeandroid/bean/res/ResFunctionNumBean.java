package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * 功能号码
 */
public class ResFunctionNumBean extends BaseBean {
}
