/*
 * Fills MyAccountActivity's four annotated view fields with views found by id and clears them on
 * unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type; a missing or mismatched view throws an
    // error that names the field.
    target.mTvMyaccount = Utils.findRequiredViewAsType(source, R.id.tv_myaccount, "field 'mTvMyaccount'", TextView.class);
    target.mTitleBarHeadFastLib = Utils.findRequiredViewAsType(source, R.id.titleBar_headFastLib, "field 'mTitleBarHeadFastLib'", XTitleBar.class);
    target.mRltBindEmail = Utils.findRequiredViewAsType(source, R.id.rlt_bind_email, "field 'mRltBindEmail'", RelativeLayout.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAccountActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMyaccount = null;
    target.mTitleBarHeadFastLib = null;
    target.mRltBindEmail = null;
    target.mTvEmail = null;
  }
}
