package com.calriza.phonemeandroid.bean;

/**
 * Adds no members to AdBean; only the distinct type sets it apart.
 */
public class TAdGmRewardedBean extends AdBean {

}
