/*
 * Shows a full-width dialog asking about shake, with a "don't ask again" checkbox and a close
 * button. The checkbox mirrors the boolean stored under key_unshow_shake_ask_dialog through
 * SPUtils. Each change is written back at once, so the stored value is already updated before the
 * dialog is closed.
 */
package com.calriza.phonemeandroid.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.utils.SPUtils;

public class DialogShakeAsk extends Dialog {

    private TextView tvClose;
    private CheckBox cbNotAsk;

    public DialogShakeAsk(Context context) {
        super(context, R.style.DialogBottomStyle);
        setContentView(R.layout.layout_dialog_shake_ask);
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        cbNotAsk = findViewById(R.id.cb_not_ask);
        tvClose = findViewById(R.id.tv_close);
        // The saved value is applied before the listener is attached, so loading it does not
        // trigger a write back.
        cbNotAsk.setChecked(SPUtils.getBoolean("key_unshow_shake_ask_dialog"));
        cbNotAsk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.putBoolean("key_unshow_shake_ask_dialog",isChecked);
            }
        });
        // Closing only dismisses the dialog; the checkbox listener has already saved the
        // preference.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
