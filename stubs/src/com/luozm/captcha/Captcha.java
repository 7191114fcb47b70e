// Stand-in for the slider captcha view library (com.luozm.captcha); not the real library. A plain
// slider check: a strip shows a gap at a random place and a block that follows the seek bar below it;
// letting go with the block on the gap passes, anywhere else fails.
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import java.util.Random;

public class Captcha extends LinearLayout {

    public interface CaptchaListener {
        String onAccess(long time);

        String onFailed(int count);

        String onMaxFailed();
    }

    private static final int MAX_FAILED = 3;
    private static final int TOLERANCE = 4;

    private final SeekBar seekBar;
    private final Strip strip;
    private final Random random = new Random();
    private CaptchaListener listener;
    private int target;
    private int failed;
    private long startTime;

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        strip = new Strip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density)));
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                strip.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                startTime = SystemClock.uptimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                check();
            }
        });
        reset(true);
    }

    /** Accepted for the callers; this slider has a single mode. */
    public void setMode(int mode) {
    }

    public void setSeekBarStyle(int progressDrawable, int thumbDrawable) {
        seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), progressDrawable));
        seekBar.setThumb(ContextCompat.getDrawable(getContext(), thumbDrawable));
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /** Moves the block back to the start and the gap to a new place. */
    public void reset(boolean clearFailed) {
        if (clearFailed) failed = 0;
        target = 30 + random.nextInt(61);
        seekBar.setProgress(0);
        strip.invalidate();
    }

    private void check() {
        if (listener == null) return;
        if (Math.abs(seekBar.getProgress() - target) <= TOLERANCE) {
            // The strings the listener returns are dropped here, unlike the library, which shows
            // them to the user as the pass or fail text.
            listener.onAccess(SystemClock.uptimeMillis() - startTime);
        } else {
            listener.onFailed(++failed);
            if (failed >= MAX_FAILED) listener.onMaxFailed();
        }
    }

    private class Strip extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Strip(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float block = getHeight();
            float span = getWidth() - block;
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            float gap = span * target / 100f;
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(gap, 0, gap + block, block, paint);
            float x = span * seekBar.getProgress() / 100f;
            paint.setColor(0xFF0076D1);
            canvas.drawRect(x, 0, x + block, block, paint);
        }
    }
}
