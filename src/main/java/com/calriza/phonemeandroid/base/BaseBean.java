/*
 * Serializable bean base whose toString renders the object as JSON through fastjson.
 */
package com.calriza.phonemeandroid.base;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class BaseBean implements Serializable {

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
