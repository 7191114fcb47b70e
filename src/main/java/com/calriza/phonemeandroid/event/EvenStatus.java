package com.calriza.phonemeandroid.event;

/**
 * These are status codes for EventContact.status. The values 3 and 4 are not assigned.
 */
public class EvenStatus {

    // 联系人 添加
    public static final int STATUS_CONTACT_ADD = 0;
    // 联系人 删除
    public static final int STATUS_CONTACT_DELETE = 1;
    // 联系人 更新
    public static final int STATUS_CONTACT_UPDATE = 2;
    // 联系人 其他情况
    public static final int STATUS_CONTACT_OTHER = 5;
}
