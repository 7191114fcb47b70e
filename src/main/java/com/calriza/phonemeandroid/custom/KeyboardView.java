/*
 * Dial-pad view with twelve keys that turns each tap into a string for an OnEnterListener and,
 * when key tones are on, plays a matching tone through SoundPoolManage. The entered string is read
 * from the tapped button's own text, and that same text picks the tone index. Relabeling a key
 * therefore changes both what is entered and which tone plays. Tones stay off until
 * setKeypadTone(true) is called. The sound manager defaults to the shared instance, and it can be
 * replaced or set to null to silence tones.
 */
package com.calriza.phonemeandroid.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.manager.SoundPoolManage;

public class KeyboardView extends LinearLayout implements View.OnClickListener {
    /**
     * Compared against each button's text to pick the tone index. POUND is the "#" key.
     */
    public static final String ZERO = "0";
    public static final String ONE = "1";
    public static final String TWO = "2";
    public static final String THREE = "3";
    public static final String FOUR = "4";
    public static final String FIVE = "5";
    public static final String SIX = "6";
    public static final String SEVEN = "7";
    public static final String EIGHT = "8";
    public static final String NINE = "9";
    public static final String STAR = "*";
    public static final String POUND = "#";

    private Context context;
    private View contentView;
    private OnEnterListener onEnterListener;
    private boolean keypadTone = false;
    /**
     * Set from SoundPoolManage.getInstance() in the constructor. A null value skips tones without
     * affecting input.
     */
    private SoundPoolManage soundPoolManager;

    public void setOnEnterListener(OnEnterListener onEnterListener) {
        this.onEnterListener = onEnterListener;
    }

    public void setSoundPoolManager(SoundPoolManage soundPoolManager) {
        this.soundPoolManager = soundPoolManager;
    }

    public void setKeypadTone(boolean keypadTone) {
        this.keypadTone = keypadTone;
    }

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        soundPoolManager = SoundPoolManage.getInstance();
        init();
    }

    private void init() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_keyboard, this);
        contentView.findViewById(R.id.one).setOnClickListener(this);
        contentView.findViewById(R.id.two).setOnClickListener(this);
        contentView.findViewById(R.id.three).setOnClickListener(this);
        contentView.findViewById(R.id.four).setOnClickListener(this);
        contentView.findViewById(R.id.five).setOnClickListener(this);
        contentView.findViewById(R.id.six).setOnClickListener(this);
        contentView.findViewById(R.id.seven).setOnClickListener(this);
        contentView.findViewById(R.id.eight).setOnClickListener(this);
        contentView.findViewById(R.id.nine).setOnClickListener(this);
        contentView.findViewById(R.id.star).setOnClickListener(this);
        contentView.findViewById(R.id.zero).setOnClickListener(this);
        contentView.findViewById(R.id.sharp).setOnClickListener(this);
        // A long press on zero enters "+" and plays the zero tone. Returning true consumes the long
        // press, so releasing the key does not also fire onClick.
        contentView.findViewById(R.id.zero).setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener is told before the tone checks, so "+" is entered even when tones
                // are off or there is no sound manager.
                if(onEnterListener != null) onEnterListener.onEnter("+");
                if(!keypadTone) return true;
                if(soundPoolManager == null) return true;
                soundPoolManager.playKeyboardSound(0);
                return true;
            }
        });
    }

    /**
     * All twelve keys share one path. Each is cast to TextView, so the layout must use
     * TextView-based views for these ids or the cast throws.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one:
            case R.id.two:
            case R.id.three:
            case R.id.four:
            case R.id.five:
            case R.id.six:
            case R.id.seven:
            case R.id.eight:
            case R.id.nine:
            case R.id.star:
            case R.id.zero:
            case R.id.sharp:
                TextView tempTv = (TextView) v;
                String str = tempTv.getText().toString();
                handlerKeyboardClick(str);
                break;
        }
    }

    /**
     * The tone index follows the key text: "0" to "9" give 0 to 9, "*" gives 10 and "#" gives 11.
     * For example, tapping the key labeled "7" calls playKeyboardSound(7). Text that matches none
     * of these is still passed to the listener but plays no tone.
     */
    private void handlerKeyboardClick(String str) {
        if (onEnterListener != null) onEnterListener.onEnter(str);
        // Input has already been reported at this point, so turning tones off or clearing the
        // sound manager stops only the sound.
        if(!keypadTone) return;
        if(soundPoolManager == null) return;
        if (ZERO.equals(str)) soundPoolManager.playKeyboardSound(0);
        else if (ONE.equals(str)) soundPoolManager.playKeyboardSound(1);
        else if (TWO.equals(str)) soundPoolManager.playKeyboardSound(2);
        else if (THREE.equals(str)) soundPoolManager.playKeyboardSound(3);
        else if (FOUR.equals(str)) soundPoolManager.playKeyboardSound(4);
        else if (FIVE.equals(str)) soundPoolManager.playKeyboardSound(5);
        else if (SIX.equals(str)) soundPoolManager.playKeyboardSound(6);
        else if (SEVEN.equals(str)) soundPoolManager.playKeyboardSound(7);
        else if (EIGHT.equals(str)) soundPoolManager.playKeyboardSound(8);
        else if (NINE.equals(str)) soundPoolManager.playKeyboardSound(9);
        else if (STAR.equals(str)) soundPoolManager.playKeyboardSound(10);
        else if (POUND.equals(str)) soundPoolManager.playKeyboardSound(11);
    }


    /**
     * Receives one key's text per tap, or "+" for a long press on zero.
     */
    public interface OnEnterListener {
        void onEnter(String s);
    }
}
