package com.calriza.phonemeandroid.bean;

/**
 * 登出操作时的bean
 */
public class LoginOutBean {

}
