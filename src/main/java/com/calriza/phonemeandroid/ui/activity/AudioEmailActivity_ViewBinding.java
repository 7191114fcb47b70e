/*
 * Fills AudioEmailActivity.mRecyclerView from a view tree and clears it again. The one-argument
 * constructor searches the window's decor view. A required view that is missing makes the lookup
 * fail at bind time. unbind nulls both the field and the target, so a second call throws.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calriza.phonemeandroid.R;

public class AudioEmailActivity_ViewBinding implements Unbinder {
  private AudioEmailActivity target;

  public AudioEmailActivity_ViewBinding(AudioEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioEmailActivity_ViewBinding(AudioEmailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AudioEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
