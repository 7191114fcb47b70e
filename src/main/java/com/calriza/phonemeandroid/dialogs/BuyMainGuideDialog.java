/*
 * Builds a dismissible dialog from dialog_buy_main_guide with a close button and a buy button. The
 * constructor inflates the layout, looks up both views in initView, then wires them in initEvent,
 * so initView must run first or the listeners would be set on null views. Close only dismisses;
 * buy dismisses and opens BCCountryActivity using the context given to the constructor.
 */
package com.calriza.phonemeandroid.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.ui.activity.BCCountryActivity;

public class BuyMainGuideDialog extends Dialog {

    private TextView tv_buy;

    private TextView tv_close;


    private Context mContext;

    public BuyMainGuideDialog(Context context) {
        super(context);
        this.mContext = context;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_buy_main_guide);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tv_close = findViewById(R.id.tv_close);
        tv_buy = findViewById(R.id.tv_buy);

    }


    private void initEvent() {
        tv_close.setOnClickListener(new View.OnClickListener() {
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


    /**
     * Setting a new click listener on the returned view replaces the one installed in initEvent,
     * which drops its navigation to BCCountryActivity.
     */
    public TextView getTv_buy() {
        return tv_buy;
    }
}
