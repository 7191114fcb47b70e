package com.calriza.phonemeandroid.bean;

/**
 * Adding Email reminder when you not received e-mail with any error information
 */
public class BindEmailBean {

}
