/*
 * Presents the dialog_login_out layout as a blocking notice. Back press and outside taps are
 * disabled, so the confirm button is the only way the user can close it, and confirm does nothing
 * but dismiss.
 */
package com.calriza.phonemeandroid.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calriza.phonemeandroid.R;

public class LoginOutDialog extends Dialog {

    private TextView tv_confrim;


    private Context mContext;

    public LoginOutDialog(Context context) {
        super(context);
        this.mContext = context;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_login_out);
        initView();
        initData();
        initEvent();

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initView() {
        tv_confrim = findViewById(R.id.tv_confrim);
        // Dismissing is the only effect of confirm here; any follow-up has to be attached by the
        // caller, for example with setOnDismissListener.
        tv_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private void initData() {
    }

    private void initEvent() {
    }

}
