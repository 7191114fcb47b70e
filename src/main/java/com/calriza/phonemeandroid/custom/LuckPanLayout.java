package com.calriza.phonemeandroid.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * 幸运转盘
 * Draws a wheel of six slices behind its children; slice 0 starts at the pointer on top and the
 * rest follow clockwise. rotate spins the wheel only, not the children (the GO button), and stops
 * with the given slice under the pointer. The layout is disabled while it spins.
 */
public class LuckPanLayout extends FrameLayout {

    private static final int SLICES = 6;
    private static final int[] COLORS = {Color.parseColor("#FFC107"), Color.parseColor("#FF7043")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private float angle = 0;
    private AnimationEndListener animationEndListener;

    public LuckPanLayout(Context context) {
        this(context, null);
    }

    public LuckPanLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckPanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        this.animationEndListener = listener;
    }

    /**
     * Turns five full rounds plus what brings the middle of slice position to the pointer. The
     * spin starts after delayTime milliseconds and lasts three seconds.
     */
    public void rotate(final int position, int delayTime) {
        setEnabled(false);
        float sweep = 360f / SLICES;
        float target = 360 * 5 + (360 - (position * sweep + sweep / 2));
        ValueAnimator animator = ValueAnimator.ofFloat(angle % 360, target);
        animator.setStartDelay(delayTime);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setEnabled(true);
                if (animationEndListener != null) {
                    animationEndListener.endAnimation(position);
                }
            }
        });
        animator.start();
    }

    /**
     * The wheel is round, so the layout is as tall as it is wide.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        rectF.set(left, top, left + size, top + size);
        float sweep = 360f / SLICES;
        for (int i = 0; i < SLICES; i++) {
            paint.setColor(COLORS[i % 2]);
            // -90 puts the start of slice 0 at the top.
            canvas.drawArc(rectF, angle - 90 + i * sweep, sweep, true, paint);
        }
    }

    public interface AnimationEndListener {
        void endAnimation(int position);
    }
}
