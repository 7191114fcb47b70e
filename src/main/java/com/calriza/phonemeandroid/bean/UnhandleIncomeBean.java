package com.calriza.phonemeandroid.bean;

/**
 * TCP "unhandle_income_call" notice. Only parsed; no field of it is read.
 */
public class UnhandleIncomeBean {
}
