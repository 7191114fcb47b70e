/*
 * Shows the dialog_agree_audio layout as a dialog the user can close only with its tv_buy button.
 * Back presses and outside taps are disabled. Tapping the button dismisses the dialog and records
 * true under key_agree_audio through SPUtils.
 */
package com.calriza.phonemeandroid.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.utils.SPUtils;

public class AgreeAudioDialog extends Dialog {

    private TextView tv_buy;


    private Context mContext;

    public AgreeAudioDialog(Context context) {
        super(context);
        this.mContext = context;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_agree_audio);
        initView();
        initData();
        initEvent();

        // Both settings are needed: without them the dialog could be closed without the flag ever
        // being written.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initView() {
        tv_buy = findViewById(R.id.tv_buy);


        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SPUtils.putBoolean("key_agree_audio",true);
            }
        });
    }


    private void initData() {
    }

    private void initEvent() {
    }

}
