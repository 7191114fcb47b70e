/*
 * Shows a full-width dialog reporting the credits just earned and the new total, with one button
 * that closes it. The constructor inflates the layout, widens the window, binds the three text
 * views and fills them through setCredits. The only click it handles dismisses the dialog.
 */
package com.calriza.phonemeandroid.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calriza.phonemeandroid.R;

/**
 * @description 获得Credits
 */
public class DialogCreditsReward extends Dialog implements View.OnClickListener {

    private TextView tvGetCredits;
    private TextView tvTotalCredits;
    private TextView tvGetIt;

    public DialogCreditsReward(@NonNull Context context, int getCredits, double totalCredits) {
        super(context, R.style.DialogGeneralStyle);
        setContentView(R.layout.layout_dialog_credits_reward);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the screen width and is as
        // tall as its content.
        layoutParams.width = -1;
        layoutParams.height = -2;
        window.setAttributes(layoutParams);
        //initView
        tvGetCredits = findViewById(R.id.tv_get_credits);
        tvTotalCredits = findViewById(R.id.tv_total_credits);
        tvGetIt = findViewById(R.id.tv_get_it);
        tvGetIt.setOnClickListener(this);
        setCredits(context, getCredits, totalCredits);
    }

    private void setCredits(Context context, int getCredits, double totalCredits) {
        String getCreditHint = context.getString(R.string.str_get_credit_hint);
        // The earned amount is passed as an int and the total as a double. Each resource format
        // string must use a matching placeholder (an integer one, then a floating one), or
        // String.format throws.
        tvGetCredits.setText(String.format(getCreditHint, getCredits));
        String totalCreditHint = context.getString(R.string.str_total_credit_hint);
        tvTotalCredits.setText(String.format(totalCreditHint, totalCredits));
    }

    @Override
    public void onClick(View v) {
        // Only tv_get_it is registered with this listener, so this is the one case that can
        // arrive.
        switch (v.getId()) {
            case R.id.tv_get_it: {
                dismiss();
                break;
            }
        }
    }
}
