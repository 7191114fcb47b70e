/*
 * Binds the tv_charge TextView into MySubscriptionsActivity.mTvCharge, looking it up in the
 * window's decor view when no source view is given. unbind nulls both the field and the stored
 * target, and a second call throws IllegalStateException.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calriza.phonemeandroid.R;

public class MySubscriptionsActivity_ViewBinding implements Unbinder {
  private MySubscriptionsActivity target;

  public MySubscriptionsActivity_ViewBinding(MySubscriptionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MySubscriptionsActivity_ViewBinding(MySubscriptionsActivity target, View source) {
    this.target = target;

    target.mTvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'mTvCharge'", TextView.class);
  }

  @Override
  public void unbind() {
    MySubscriptionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCharge = null;
  }
}
