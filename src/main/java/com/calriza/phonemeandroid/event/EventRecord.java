package com.calriza.phonemeandroid.event;

/**
 * Describe: 录音状态
 */
public class EventRecord {
}
