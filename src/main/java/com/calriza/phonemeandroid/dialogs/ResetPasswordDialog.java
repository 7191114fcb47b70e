/*
 * Inflates dialog_forget_password and exposes its confirm button through getTv_confrim without
 * wiring a click. The default cancel behavior stays, so back or an outside tap closes the dialog,
 * while confirm does nothing until the caller sets a listener.
 */
package com.calriza.phonemeandroid.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.calriza.phonemeandroid.R;

public class ResetPasswordDialog extends Dialog {


    private TextView tv_confrim;


    private Context mContext;

    public ResetPasswordDialog(Context context) {
        super(context);
        this.mContext = context;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_forget_password);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tv_confrim = findViewById(R.id.tv_confrim);
    }



    public TextView getTv_confrim() {
        return tv_confrim;
    }

    private void initData() {
    }

    private void initEvent() {

    }

}
