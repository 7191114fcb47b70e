package com.calriza.phonemeandroid.event;

/**
 * Describe: 账号操作事件
 */
public class EventAccount {
}
