/*
 * Carries the fields of a single order record as plain properties, each with one getter and one
 * setter. It does no checks or conversions, so any parsing or null handling falls to the caller.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

public class ResRenewBean extends BaseBean
{

	/**
	 * amount and cny are boxed Double and stay null until set, so unboxing them without a check
	 * throws NullPointerException.
	 */
	private Double amount;
	private Double cny;
	private String createTime;
	private String currencyCode;
	/**
	 * A boolean field, so its getter is named isDeleteFlag rather than getDeleteFlag, following
	 * JavaBean naming.
	 */
	private boolean deleteFlag;
	private int givePoints;
	/**
	 * id, suiteId and userId are int here, while ResOutboundSuiteBean.OutboundSuiteBean uses a
	 * long id, so values crossing between the two beans need conversion.
	 */
	private int id;
	private String ipLocation;
	private String iso;
	private String orderNo;
	private int orderType;
	private String outboundSuiteName;
	private String phoneNumber;
	private String phoneNumberIso;
	private String platform;
	/**
	 * points is a String while givePoints is an int, so arithmetic on points needs parsing, which
	 * fails on non-numeric text.
	 */
	private String points;
	private String productId;
	private int quantity;
	private String sip;
	private int suiteId;
	private int userId;

	public Double getAmount()
	{
		return amount;
	}

	public void setAmount(Double amount)
	{
		this.amount = amount;
	}

	public Double getCny()
	{
		return cny;
	}

	public void setCny(Double cny)
	{
		this.cny = cny;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public String getCurrencyCode()
	{
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode)
	{
		this.currencyCode = currencyCode;
	}

	public boolean isDeleteFlag()
	{
		return deleteFlag;
	}

	public void setDeleteFlag(boolean deleteFlag)
	{
		this.deleteFlag = deleteFlag;
	}

	public int getGivePoints()
	{
		return givePoints;
	}

	public void setGivePoints(int givePoints)
	{
		this.givePoints = givePoints;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getIpLocation()
	{
		return ipLocation;
	}

	public void setIpLocation(String ipLocation)
	{
		this.ipLocation = ipLocation;
	}

	public String getIso()
	{
		return iso;
	}

	public void setIso(String iso)
	{
		this.iso = iso;
	}

	public String getOrderNo()
	{
		return orderNo;
	}

	public void setOrderNo(String orderNo)
	{
		this.orderNo = orderNo;
	}

	public int getOrderType()
	{
		return orderType;
	}

	public void setOrderType(int orderType)
	{
		this.orderType = orderType;
	}

	public String getOutboundSuiteName()
	{
		return outboundSuiteName;
	}

	public void setOutboundSuiteName(String outboundSuiteName)
	{
		this.outboundSuiteName = outboundSuiteName;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumberIso()
	{
		return phoneNumberIso;
	}

	public void setPhoneNumberIso(String phoneNumberIso)
	{
		this.phoneNumberIso = phoneNumberIso;
	}

	public String getPlatform()
	{
		return platform;
	}

	public void setPlatform(String platform)
	{
		this.platform = platform;
	}

	public String getPoints()
	{
		return points;
	}

	public void setPoints(String points)
	{
		this.points = points;
	}

	public String getProductId()
	{
		return productId;
	}

	public void setProductId(String productId)
	{
		this.productId = productId;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
	}

	public String getSip()
	{
		return sip;
	}

	public void setSip(String sip)
	{
		this.sip = sip;
	}

	public int getSuiteId()
	{
		return suiteId;
	}

	public void setSuiteId(int suiteId)
	{
		this.suiteId = suiteId;
	}

	public int getUserId()
	{
		return userId;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}
}
