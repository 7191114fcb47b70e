/*
 * Assigns SettingTwoActivity's bound view fields and clears them again for ButterKnife. The
 * two-argument constructor looks up each required view in the source view by id and type and
 * stores it in the activity's matching field. The one-argument form uses the window's decor view
 * as the source. unbind nulls the same fields and the target, so it can run only once.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;

public class SettingTwoActivity_ViewBinding implements Unbinder {
  private SettingTwoActivity target;

  public SettingTwoActivity_ViewBinding(SettingTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingTwoActivity_ViewBinding(SettingTwoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // or the view has another type.
    target.mTitleBarHeadFastLib = Utils.findRequiredViewAsType(source, R.id.titleBar_headFastLib, "field 'mTitleBarHeadFastLib'", XTitleBar.class);
    target.mRltLanguageSetting = Utils.findRequiredViewAsType(source, R.id.rlt_language_setting, "field 'mRltLanguageSetting'", RelativeLayout.class);
    target.mRltSetSms = Utils.findRequiredViewAsType(source, R.id.rlt_set_sms, "field 'mRltSetSms'", RelativeLayout.class);
    target.mRltCallRecording = Utils.findRequiredViewAsType(source, R.id.rlt_call_recording, "field 'mRltCallRecording'", RelativeLayout.class);
    target.mTvLoginOut = Utils.findRequiredViewAsType(source, R.id.tv_login_out, "field 'mTvLoginOut'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingTwoActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarHeadFastLib = null;
    target.mRltLanguageSetting = null;
    target.mRltSetSms = null;
    target.mRltCallRecording = null;
    target.mTvLoginOut = null;
  }
}
