/*
 * An empty type with no declared superclass, so an instance carries no data at all.
 */
package com.calriza.phonemeandroid.bean.res;

public class ResAdClickBean  {
}
