/*
 * Binds the verification screen's captcha, title bar, submit text and two name fields onto the
 * activity's fields by resource id, and sets them back to null on unbind. The one-argument
 * constructor searches the window's decor view, and unbind may run only once per binding.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luozm.captcha.Captcha;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  public VerificationActivity_ViewBinding(VerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view is not the
    // stated class, so a layout mismatch shows up at bind time rather than as a later null.
    target.mCaptCha = Utils.findRequiredViewAsType(source, R.id.captCha, "field 'mCaptCha'", Captcha.class);
    target.mTitleBarHeadFastLib = Utils.findRequiredViewAsType(source, R.id.titleBar_headFastLib, "field 'mTitleBarHeadFastLib'", XTitleBar.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mEtFristName = Utils.findRequiredViewAsType(source, R.id.et_frist_name, "field 'mEtFristName'", EditText.class);
    target.mEtLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mEtLastName'", EditText.class);
  }

  @Override
  public void unbind() {
    // Clearing target before nulling the views makes a second unbind throw instead of silently
    // running again.
    final VerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCaptCha = null;
    target.mTitleBarHeadFastLib = null;
    target.mTvSubmit = null;
    target.mEtFristName = null;
    target.mEtLastName = null;
  }
}
