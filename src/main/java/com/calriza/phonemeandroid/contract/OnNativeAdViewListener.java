/*
 * A single callback that hands over the View holding an ad layout.
 */
package com.calriza.phonemeandroid.contract;

import android.view.View;

public interface OnNativeAdViewListener
{
	void onInsetAdView(View adLayout);
}
