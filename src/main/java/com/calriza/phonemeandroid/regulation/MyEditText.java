/*
 * An EditText that keeps the cursor pinned to the end of its text and ignores a touch press that
 * comes less than 500 ms after the previous one. Every selection change is pushed back to the end.
 * Touch presses are timed against the last one.
 */
package com.calriza.phonemeandroid.regulation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 光标始终保持在末尾
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        setSelection(getText().length());
    }


    /**
     * Starts at 0, so the first press always passes, because the current time is far more than 500
     * ms after the epoch.
     */
    private long  lastTime = 0;

    // 500ms 内的重复按下被忽略
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                long currTime = System.currentTimeMillis();
                // The time is updated even when a press is dropped. With presses at 1000, 1300 and
                // 1600 ms, only the first reaches super, because each later press is measured
                // against the one just before it.
                if(currTime - lastTime < 500){
                    lastTime = currTime;
                    return true;
                }else {
                    lastTime = currTime;
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

}
