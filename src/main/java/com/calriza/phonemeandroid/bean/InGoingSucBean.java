package com.calriza.phonemeandroid.bean;

/**
 * 接通之后发出此条消息
 */
public class InGoingSucBean {

}
