package com.calriza.phonemeandroid.bean;

/**
 * poping up dialog asking you to input captcha after pressing sign up button
 */
public class SendSignUpCaptchaBean {

}
