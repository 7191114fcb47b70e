/*
 * Adapts TextWatcher so that a subclass implements only onMyTextChanged. That method receives the
 * final Editable after each change, and the before-change and on-change callbacks do nothing.
 */
package com.calriza.phonemeandroid.regulation;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class MyTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        onMyTextChanged(s);
    }

    //afterTextChanged 时回调
    public abstract void onMyTextChanged( Editable s);
}
