/*
 * Links each LoginActivity view field to its view in the layout by id and type, and unlinks them
 * again. The one-argument constructor searches from the window's decor view. unbind nulls every
 * field and works only once.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calriza.phonemeandroid.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type. Layout changes must keep these ids and view classes.
    target.mTvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
    target.mTvSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'mTvSignUp'", TextView.class);
    target.mTvGoogleAccount = Utils.findRequiredViewAsType(source, R.id.tv_google_account, "field 'mTvGoogleAccount'", TextView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    target.mLltOne = Utils.findRequiredViewAsType(source, R.id.llt_one, "field 'mLltOne'", LinearLayout.class);
    target.mTvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    target.mTvCodeDes = Utils.findRequiredViewAsType(source, R.id.tv_code_des, "field 'mTvCodeDes'", TextView.class);
    target.mLltCode = Utils.findRequiredViewAsType(source, R.id.llt_code, "field 'mLltCode'", LinearLayout.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'mTvSendCode'", Button.class);
    target.mTvGoogleAccountLogin = Utils.findRequiredViewAsType(source, R.id.tv_google_account_login, "field 'mTvGoogleAccountLogin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because the first call cleared target. Afterwards the activity's view
    // fields are null, which is why the timer callbacks in LoginActivity check mTvSendCode before
    // using it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSignIn = null;
    target.mTvSignUp = null;
    target.mTvGoogleAccount = null;
    target.mTvLogin = null;
    target.mLltOne = null;
    target.mTvForgetPassword = null;
    target.mTvCodeDes = null;
    target.mLltCode = null;
    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mEtCode = null;
    target.mTvSendCode = null;
    target.mTvGoogleAccountLogin = null;
  }
}
