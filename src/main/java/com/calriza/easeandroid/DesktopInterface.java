package com.calriza.easeandroid;

/**
 * @description 界面UI初始化接口
 */

public interface DesktopInterface {

    /**
     * 初始化
     */
    void initialize();

    /**
     * 填充子View
     */
    int getLayout();
}
