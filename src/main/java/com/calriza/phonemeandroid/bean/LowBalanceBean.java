package com.calriza.phonemeandroid.bean;

/**
 * Low Balance Notice
 */
public class LowBalanceBean {

}
