/*
 * Declares no members, so everything it offers comes from BaseBean.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

public class ResSetFunctionNumBean extends BaseBean
{
}
