/*
 * Binds the @BindView fields of SplashphonemeActivity to views by id and clears them again. The
 * one-argument constructor looks the views up under the activity window's decor view. The
 * two-argument constructor accepts any root view. unbind sets the target and every bound field to
 * null.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calriza.phonemeandroid.R;

public class SplashphonemeActivity_ViewBinding implements Unbinder {
  private SplashphonemeActivity target;

  public SplashphonemeActivity_ViewBinding(SplashphonemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashphonemeActivity_ViewBinding(SplashphonemeActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails if the id is missing or the view is not the given
    // class. The quoted field name is used in that error message.
    target.mIvLoginTopBg = Utils.findRequiredViewAsType(source, R.id.iv_login_top_bg, "field 'mIvLoginTopBg'", ImageView.class);
    target.mTvFreeLogin = Utils.findRequiredViewAsType(source, R.id.tv_free_login, "field 'mTvFreeLogin'", TextView.class);
    target.mTvLoginPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_login_Privacy, "field 'mTvLoginPrivacy'", TextView.class);
    target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    target.mTvLoginService = Utils.findRequiredViewAsType(source, R.id.tv_login_service, "field 'mTvLoginService'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SplashphonemeActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLoginTopBg = null;
    target.mTvFreeLogin = null;
    target.mTvLoginPrivacy = null;
    target.mTvBuy = null;
    target.mTvLoginService = null;
    target.mIvClose = null;
    target.mContainer = null;
  }
}
