/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.calriza.phonemeandroid.bean;

public class UpdatePointBean {
}
