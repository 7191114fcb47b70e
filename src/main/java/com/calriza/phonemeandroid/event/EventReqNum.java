/*
 * Empty class whose instances carry no data, only their type.
 */
package com.calriza.phonemeandroid.event;

public class EventReqNum {
}
