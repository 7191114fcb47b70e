/*
 * Assigns SmsSetActivity's bound view fields and clears them again for ButterKnife. The
 * two-argument constructor looks up each required view in the source view by id and expected type
 * and writes it into the activity's matching field. The one-argument form uses the window's decor
 * view as the source. unbind nulls the same six fields and the target, so it works once; a second
 * call throws IllegalStateException.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;

public class SmsSetActivity_ViewBinding implements Unbinder {
  private SmsSetActivity target;

  public SmsSetActivity_ViewBinding(SmsSetActivity target) {
    // The decor view is the window's root, so any id in the content layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public SmsSetActivity_ViewBinding(SmsSetActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // is of another type.
    target.mTitleBarHeadFastLib = Utils.findRequiredViewAsType(source, R.id.titleBar_headFastLib, "field 'mTitleBarHeadFastLib'", XTitleBar.class);
    target.mRltSmsSign = Utils.findRequiredViewAsType(source, R.id.rlt_sms_sign, "field 'mRltSmsSign'", RelativeLayout.class);
    target.mRltClearHistory = Utils.findRequiredViewAsType(source, R.id.rlt_clear_history, "field 'mRltClearHistory'", RelativeLayout.class);
    target.mEtSmsSgin = Utils.findRequiredViewAsType(source, R.id.et_sms_sgin, "field 'mEtSmsSgin'", EditText.class);
    target.mIvSwitchSmsSign = Utils.findRequiredViewAsType(source, R.id.iv_switch_sms_sign, "field 'mIvSwitchSmsSign'", ImageView.class);
    target.mTvSmsDes = Utils.findRequiredViewAsType(source, R.id.tv_sms_des, "field 'mTvSmsDes'", TextView.class);
  }

  @Override
  public void unbind() {
    SmsSetActivity target = this.target;
    // The first unbind nulls target, so calling it again reaches this throw instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarHeadFastLib = null;
    target.mRltSmsSign = null;
    target.mRltClearHistory = null;
    target.mEtSmsSgin = null;
    target.mIvSwitchSmsSign = null;
    target.mTvSmsDes = null;
  }
}
