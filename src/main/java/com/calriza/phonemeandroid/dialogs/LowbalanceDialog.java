/*
 * Displays the dialog_low_balance layout with buy and cancel buttons but attaches no click
 * handling itself; callers wire both buttons through the getters. Because back press and outside
 * taps are disabled, the dialog stays open until a listener installed by the caller dismisses it.
 */
package com.calriza.phonemeandroid.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.calriza.phonemeandroid.R;

public class LowbalanceDialog extends Dialog {

    private TextView tv_buy;

    private TextView tv_cancle;


    private Context mContext;

    public LowbalanceDialog(Context context) {
        super(context);
        this.mContext = context;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_low_balance);
        initView();
        initData();
        initEvent();
        // With both settings off, a caller that sets no listeners leaves the user no way to close
        // the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initView() {
        tv_buy = findViewById(R.id.tv_buy);
        tv_cancle = findViewById(R.id.tv_cancle);
    }



    public TextView getTv_buy() {
        return tv_buy;
    }

    public TextView getTv_cancle() {
        return tv_cancle;
    }

    private void initData() {
    }

    private void initEvent() {
    }
}
