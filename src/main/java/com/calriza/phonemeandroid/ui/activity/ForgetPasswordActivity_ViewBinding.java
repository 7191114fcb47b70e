/*
 * Connects ForgetPasswordActivity's annotated fields to views in its layout and releases them
 * again. Construction looks up each id under the given root and casts it, failing if a view is
 * missing or of the wrong type. unbind clears every field, and works only once.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // The quoted field name is used only to describe the field when the lookup fails.
    target.mTitleBarHeadFastLib = Utils.findRequiredViewAsType(source, R.id.titleBar_headFastLib, "field 'mTitleBarHeadFastLib'", XTitleBar.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mTvCodeDes = Utils.findRequiredViewAsType(source, R.id.tv_code_des, "field 'mTvCodeDes'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvSendcode = Utils.findRequiredViewAsType(source, R.id.tv_sendcode, "field 'mTvSendcode'", Button.class);
    target.mLltCode = Utils.findRequiredViewAsType(source, R.id.llt_code, "field 'mLltCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references, which is why the activity checks mTvSendcode
    // for null.
    target.mTitleBarHeadFastLib = null;
    target.mTvSend = null;
    target.mEtEmail = null;
    target.mTvCodeDes = null;
    target.mEtCode = null;
    target.mTvSendcode = null;
    target.mLltCode = null;
  }
}
