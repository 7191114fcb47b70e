package com.calriza.phonemeandroid.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字滚动TextView
 * setContent runs the shown number from the last value to the new one. Every frame keeps the new
 * value's decimal places, so the last frame reads exactly as the given number.
 */
public class NumRunTextView extends AppCompatTextView {

    private BigDecimal current = BigDecimal.ZERO;
    private ValueAnimator animator;

    public NumRunTextView(Context context) {
        super(context);
    }

    public NumRunTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumRunTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String number) {
        final BigDecimal end = new BigDecimal(number);
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofObject(new BigDecimalEvaluator(), current, end);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal value = (BigDecimal) animation.getAnimatedValue();
                setText(value.setScale(Math.max(end.scale(), 0), RoundingMode.HALF_UP).toPlainString());
            }
        });
        current = end;
        animator.start();
    }
}
