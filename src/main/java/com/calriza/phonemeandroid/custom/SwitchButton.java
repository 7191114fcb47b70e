/*
 * Draws an on/off switch as a rounded track with a white thumb and keeps its state in checked. A
 * tap goes through performClick into setChecked, the only place the state changes, repaints and
 * notifies the listener.
 */
package com.calriza.phonemeandroid.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮
 * A tap flips the state. The listener hears every real change, whether it comes from a tap or from
 * setChecked; setting the state it already has is silent.
 */
public class SwitchButton extends View {

    private boolean checked = false;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A plain View does not turn taps into performClick unless it is clickable, so without
        // this the switch would never flip.
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        // The state is stored before the listener runs, so isChecked inside the callback already
        // returns the new value.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean performClick() {
        // Flipping before super.performClick means any OnClickListener also sees the new state.
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // With wrap_content the switch asks for 48 x 28 dp, which is 96 x 56 px at density 2;
        // resolveSize keeps the result within the parent's limits.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height fully rounds the track ends, and the thumb is 3 px smaller;
        // h 56 gives r 28 and a thumb of radius 25 centred at x 28 or w - 28.
        float w = getWidth(), h = getHeight(), r = h / 2;
        rectF.set(0, 0, w, h);
        paint.setColor(checked ? Color.parseColor("#0076D1") : Color.parseColor("#C9D5D6"));
        canvas.drawRoundRect(rectF, r, r, paint);
        paint.setColor(Color.WHITE);
        // The thumb sits at the right end when checked and at the left end otherwise.
        canvas.drawCircle(checked ? w - r : r, r, r - 3, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
