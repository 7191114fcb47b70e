/*
 * Supplies empty callbacks for show, click, close and no-ad events, so a subclass overrides only
 * the ones it needs. onAdClosed receives the reward as a parameter.
 */
package com.calriza.phonemeandroid.contract;

import com.calriza.phonemeandroid.bean.AdBean;

public class MyRewardedAdListener
{
	private boolean reward;
	private AdBean adBean;

	public AdBean getAdBean()
	{
		return adBean;
	}

	public void setAdBean(AdBean adBean)
	{
		this.adBean = adBean;
	}

	public void onShow(AdBean adBean)
	{
	}

	public void onNothing()
	{
	}

	public void onAdClicked(AdBean adBean)
	{
	}

	public void onAdClosed(boolean reward)
	{
	}
}
