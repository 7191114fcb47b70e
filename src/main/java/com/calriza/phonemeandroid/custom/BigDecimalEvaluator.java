/*
 * Interpolates between two BigDecimal values so an animator can tween decimal amounts without
 * float rounding of the endpoints.
 */
package com.calriza.phonemeandroid.custom;

import android.animation.TypeEvaluator;

import java.math.BigDecimal;

/**
 * @description 在两个BigDecimal之间按比例插值
 */
class BigDecimalEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        BigDecimal start = (BigDecimal) startValue;
        BigDecimal end = (BigDecimal) endValue;
        BigDecimal result = end.subtract(start);

        // The result is start plus (end − start) × fraction. The float passes through its decimal
        // text, so 0.25 stays 0.25: with start 10 and end 20 this gives 10 × 0.25 + 10 = 12.5.
        return result.multiply(new BigDecimal("" + fraction)).add(start);
    }
}
