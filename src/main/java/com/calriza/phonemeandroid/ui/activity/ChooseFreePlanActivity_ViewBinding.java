/*
 * Finds the four views that ChooseFreePlanActivity marks with @BindView, assigns them to its
 * fields, and clears those fields on unbind. The one-argument constructor searches the activity
 * window's decor view; the two-argument one searches the given root.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;

public class ChooseFreePlanActivity_ViewBinding implements Unbinder {
  private ChooseFreePlanActivity target;

  public ChooseFreePlanActivity_ViewBinding(ChooseFreePlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseFreePlanActivity_ViewBinding(ChooseFreePlanActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description for the error message and the class the view must
    // have.
    target.mTitleBarHeadFastLib = Utils.findRequiredViewAsType(source, R.id.titleBar_headFastLib, "field 'mTitleBarHeadFastLib'", XTitleBar.class);
    target.mTvGetMyFristNumber = Utils.findRequiredViewAsType(source, R.id.tv_get_my_frist_number, "field 'mTvGetMyFristNumber'", TextView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseFreePlanActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarHeadFastLib = null;
    target.mTvGetMyFristNumber = null;
    target.mTvCountry = null;
    target.mTvNumber = null;
  }
}
