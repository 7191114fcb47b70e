package com.calriza.phonemeandroid.event;

/**
 * Describe: 语音信箱
 */
public class EventVoiceMail {
}
