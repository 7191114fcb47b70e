/*
 * Declares no fields or methods of its own, so all of its content comes from BaseSTCPBean.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseSTCPBean;

public class SHearbeatBean extends BaseSTCPBean {
}
