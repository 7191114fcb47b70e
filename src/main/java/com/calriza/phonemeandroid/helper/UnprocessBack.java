package com.calriza.phonemeandroid.helper;

/**
 * 未处理的回调
 * <p>
 * Use:
 * 不需要处理的回调
 */
public abstract class UnprocessBack {
    /**
     * 请求服务器返回的数据
     *
     * @param result 数据
     */
    public abstract void onBack(String result);
}
