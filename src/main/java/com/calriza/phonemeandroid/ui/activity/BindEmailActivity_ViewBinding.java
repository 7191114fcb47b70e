/*
 * Attaches four views of a BindEmailActivity to its fields, and later clears them. The
 * one-argument constructor uses the window's decor view as the root to search. The two-argument
 * constructor looks each id up under that root. unbind nulls the same fields and can run once per
 * binding.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calriza.phonemeandroid.R;

public class BindEmailActivity_ViewBinding implements Unbinder {
  private BindEmailActivity target;

  public BindEmailActivity_ViewBinding(BindEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindEmailActivity_ViewBinding(BindEmailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing under source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.mTvTitleBack = Utils.findRequiredViewAsType(source, R.id.tv_title_back, "field 'mTvTitleBack'", TextView.class);
    target.mTxTitleTitle = Utils.findRequiredViewAsType(source, R.id.tx_title_title, "field 'mTxTitleTitle'", TextView.class);
    target.mTvTitleSave = Utils.findRequiredViewAsType(source, R.id.tv_title_save, "field 'mTvTitleSave'", TextView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
  }

  @Override
  public void unbind() {
    BindEmailActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBack = null;
    target.mTxTitleTitle = null;
    target.mTvTitleSave = null;
    target.mEtEmail = null;
  }
}
