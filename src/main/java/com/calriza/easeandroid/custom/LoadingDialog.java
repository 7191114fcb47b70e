/*
 * Modal loading dialog built through its Builder. The builder collects a context and an optional
 * message, and build() passes the builder to the constructor. The constructor inflates the loading
 * layout with the dialog style and shows or hides the status text depending on the message.
 */
package com.calriza.easeandroid.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calriza.easeandroid.R;

/**
 * @description 加载动画
 */

public class LoadingDialog extends Dialog {

    private Context context;
    private String msg;
    private ProgressBar progressBar;
    private TextView tvStatus;

    public LoadingDialog(Builder builder) {
        // The builder's context is used here, so setContext must be called before build().
        super(builder.context, R.style.GeneralDialogStyle);
        setContentView(R.layout.layout_dialog_loading);
        this.context = builder.context;
        this.msg = builder.msg;
        this.progressBar = findViewById(R.id.progressBar1);
        this.tvStatus = findViewById(R.id.tv_status);
        // Only touches outside the dialog are ignored; the back key can still cancel it while the
        // dialog stays cancelable.
        this.setCanceledOnTouchOutside(false);
        this.setMsg(msg);
    }

    private void setMsg(String msg) {
        // A null or empty message hides the status text, leaving just the progress bar.
        if (TextUtils.isEmpty(msg)) {
            tvStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(msg);
        }
    }

    public static class Builder {
        private Context context;
        private String msg;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }


        public LoadingDialog build() {
            return new LoadingDialog(this);
        }
    }
}
