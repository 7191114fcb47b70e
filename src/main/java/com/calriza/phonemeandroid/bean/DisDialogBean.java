/*
 * Declares nothing: no fields, no methods, just an empty class.
 */
package com.calriza.phonemeandroid.bean;

public class DisDialogBean {

}
