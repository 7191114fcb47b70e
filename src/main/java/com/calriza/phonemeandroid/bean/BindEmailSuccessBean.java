package com.calriza.phonemeandroid.bean;

/**
 * When your email is added successfully
 */
public class BindEmailSuccessBean {

}
