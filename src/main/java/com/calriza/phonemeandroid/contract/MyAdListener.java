/*
 * A concrete class with empty callbacks, so a subclass overrides only the events it needs and
 * keeps an AdBean alongside.
 */
package com.calriza.phonemeandroid.contract;

import com.calriza.phonemeandroid.bean.AdBean;

public class MyAdListener
{
	private AdBean adBean;

	public AdBean getAdBean()
	{
		return adBean;
	}

	public void setAdBean(AdBean adBean)
	{
		this.adBean = adBean;
	}

	public void onAdClosed()
	{
	}

	public void onAdClicked(AdBean adBean)
	{
	}

	public void onAdFailedLoad()
	{
	}

	public void onNothing()
	{
	}
}
