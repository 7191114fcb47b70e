/*
 * Shows the dialog_buy_number layout with cancel and buy buttons, both wired inside initView right
 * after lookup. Cancel only dismisses; buy dismisses, then starts BCCountryActivity from the
 * constructor's context. The dialog keeps the default cancelable behavior, so a back press or an
 * outside tap also closes it.
 */
package com.calriza.phonemeandroid.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.ui.activity.BCCountryActivity;

public class BuyNumberDialog extends Dialog {

    private TextView tv_buy;

    private TextView tv_cancle;


    private Context mContext;

    public BuyNumberDialog(Context context) {
        super(context);
        this.mContext = context;
        // A transparent window background removes the default dialog window background, so only
        // the layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_buy_number);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tv_buy = findViewById(R.id.tv_buy);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(mContext, BCCountryActivity.class);
                mContext.startActivity(intent);
            }
        });
    }


    private void initData() {
    }

    private void initEvent() {
    }

}
