/*
 * Builds a row of four equal-width bordered TextViews and lays one invisible numeric EditText over
 * the whole row, added last so it sits on top and takes the taps. A text watcher copies each typed
 * character into the box at the same index and blanks the rest. Callers read the code with
 * getEditContent or reach the field itself through getEditText.
 */
package com.calriza.phonemeandroid.regulation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 四位验证码输入框
 * Four boxes that show the characters of one transparent EditText lying over them, so typing,
 * deleting and setText all go through that EditText.
 */
public class VerifyCodeFourView extends FrameLayout {

    private static final int COUNT = 4;
    private final TextView[] textViews = new TextView[COUNT];
    private EditText editText;

    public VerifyCodeFourView(Context context) {
        this(context, null);
    }

    public VerifyCodeFourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeFourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Sizes below are in dp and are multiplied by density to get pixels.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout boxes = new LinearLayout(context);
        for (int i = 0; i < COUNT; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(18);
            tv.setTextColor(Color.parseColor("#333333"));
            GradientDrawable box = new GradientDrawable();
            // The stroke is truncated to whole pixels: density 1.5 gives a 1 px border, density 3
            // gives 3 px.
            box.setStroke((int) density, Color.parseColor("#C9D5D6"));
            box.setCornerRadius(4 * density);
            tv.setBackground(box);
            // Width 0 with weight 1 splits the row evenly among the four boxes; height 44 dp is 88
            // px at density 2.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (44 * density), 1);
            lp.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            boxes.addView(tv, lp);
            textViews[i] = tv;
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at COUNT characters, so the watcher below never sees more characters than
        // there are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        // Transparent text, background and cursor leave only the boxes visible under the field.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable s) {
                for (int i = 0; i < COUNT; i++) {
                    // Box i shows character i, or nothing when the text is shorter; deleting from
                    // "1234" to "12" empties boxes 2 and 3.
                    textViews[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }
}
