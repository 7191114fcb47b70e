/*
 * Wires ResetPwdActivity's six @BindView fields to their views and clears them again. The
 * constructor looks up each id under a source view and casts it to the field's type; ButterKnife's
 * findRequiredViewAsType throws if a view is missing or of the wrong type. unbind nulls every
 * field and the stored target.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
    private ResetPwdActivity target;

    public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
        this.target = target;

        target.mTitleBarHeadFastLib = Utils.findRequiredViewAsType(source, R.id.titleBar_headFastLib, "field 'mTitleBarHeadFastLib'", XTitleBar.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mTvCodeDes = Utils.findRequiredViewAsType(source, R.id.tv_code_des, "field 'mTvCodeDes'", TextView.class);
        target.mEtPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'mEtPasswordAgain'", EditText.class);
        target.mLltCode = Utils.findRequiredViewAsType(source, R.id.llt_code, "field 'mLltCode'", LinearLayout.class);
        target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    }

    @Override
    public void unbind() {
        ResetPwdActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the object holds no reference to the activity after
        // unbinding.
        this.target = null;

        target.mTitleBarHeadFastLib = null;
        target.mEtPassword = null;
        target.mTvCodeDes = null;
        target.mEtPasswordAgain = null;
        target.mLltCode = null;
        target.mTvSend = null;
    }
}
