/*
 * Holds a response carrying a list of outbound suite entries, each with its own list of region
 * entries, plus a list of buy records kept as untyped JSONObject maps. Nothing here computes or
 * validates anything: every accessor reads or writes exactly one field. Both nested types are
 * static, so list elements can be created without an enclosing response object.
 */
package com.calriza.phonemeandroid.bean.res;

import com.alibaba.fastjson.JSONObject;
import com.calriza.phonemeandroid.base.BaseBean;

import java.util.List;

public class ResOutboundSuiteBean extends BaseBean
{
	/**
	 * Stays null until the setter runs, and the setter keeps the given list reference, so callers
	 * must null-check before iterating.
	 */
	private List<OutboundSuiteBean> outboundSuiteList;

	public List<OutboundSuiteBean> getOutboundSuiteList()
	{
		return outboundSuiteList;
	}

	public void setOutboundSuiteList(List<OutboundSuiteBean> outboundSuiteList)
	{
		this.outboundSuiteList = outboundSuiteList;
	}

	/**
	 * Static, so an element can be built on its own and placed into the outer list.
	 */
	public static class OutboundSuiteBean
	{
		private String describe;

		private int callMinutes;
		private String logoPic;
		private int feeType;
		private int givePoints;
		private int sendSmsAmount;
		private int sendMmsAmount;
		private String suiteName;
		private String gmtCreate;
		private String gmtModified;
		private int hotFlag;
		/**
		 * cny and fee are boxed Double, so they are null when never set, and unboxing either into
		 * a double then throws NullPointerException.
		 */
		private Double cny;
		private Double fee;
		/**
		 * id is a long here, while RegionBean keeps suiteId as a String, so comparing the two
		 * needs a type conversion.
		 */
		private long id;
		/**
		 * Null until set, even when the suite has no regions, so an empty result and a missing one
		 * must both be handled.
		 */
		private List<RegionBean> regionList;
		private int orderNumber;
		private int months;
		/**
		 * oriFee is an int while fee is a boxed Double, so comparing them mixes whole and
		 * fractional values.
		 */
		private int oriFee;

		/**
		 * These three fields are stored separately from sendSmsAmount, sendMmsAmount and
		 * callMinutes, and nothing here derives one from another, so each must be set on its own.
		 */
		private int sendSmsAmountShow;
		private int sendMmsAmountShow;
		private int callMinutesShow;

		private String googlePayCode;


		public int getCallMinutesShow()
		{
			return callMinutesShow;
		}

		public void setCallMinutesShow(int callMinutesShow)
		{
			this.callMinutesShow = callMinutesShow;
		}

		public int getOriFee()
		{
			return oriFee;
		}

		public void setOriFee(int oriFee)
		{
			this.oriFee = oriFee;
		}

		public String getGmtModified()
		{
			return gmtModified;
		}

		public void setGmtModified(String gmtModified)
		{
			this.gmtModified = gmtModified;
		}

		public int getSendSmsAmountShow()
		{
			return sendSmsAmountShow;
		}

		public void setSendSmsAmountShow(int sendSmsAmountShow)
		{
			this.sendSmsAmountShow = sendSmsAmountShow;
		}

		public int getMonths()
		{
			return months;
		}

		public void setMonths(int months)
		{
			this.months = months;
		}

		public int getOrderNumber()
		{
			return orderNumber;
		}

		public void setOrderNumber(int orderNumber)
		{
			this.orderNumber = orderNumber;
		}

		public List<RegionBean> getRegionList()
		{
			return regionList;
		}

		public void setRegionList(List<RegionBean> regionList)
		{
			this.regionList = regionList;
		}

		/**
		 * Returns the boxed value as stored, which can be null.
		 */
		public Double getFee()
		{
			return fee;
		}

		public void setFee(Double fee)
		{
			this.fee = fee;
		}

		public int getSendSmsAmount()
		{
			return sendSmsAmount;
		}

		public void setSendSmsAmount(int sendSmsAmount)
		{
			this.sendSmsAmount = sendSmsAmount;
		}

		public int getSendMmsAmount()
		{
			return sendMmsAmount;
		}

		public void setSendMmsAmount(int sendMmsAmount)
		{
			this.sendMmsAmount = sendMmsAmount;
		}

		public String getGmtCreate()
		{
			return gmtCreate;
		}

		public void setGmtCreate(String gmtCreate)
		{
			this.gmtCreate = gmtCreate;
		}

		public int getFeeType()
		{
			return feeType;
		}

		public void setFeeType(int feeType)
		{
			this.feeType = feeType;
		}

		public int getHotFlag()
		{
			return hotFlag;
		}

		public void setHotFlag(int hotFlag)
		{
			this.hotFlag = hotFlag;
		}

		public int getSendMmsAmountShow()
		{
			return sendMmsAmountShow;
		}

		public void setSendMmsAmountShow(int sendMmsAmountShow)
		{
			this.sendMmsAmountShow = sendMmsAmountShow;
		}

		public int getCallMinutes()
		{
			return callMinutes;
		}

		public void setCallMinutes(int callMinutes)
		{
			this.callMinutes = callMinutes;
		}

		public String getLogoPic()
		{
			return logoPic;
		}

		public void setLogoPic(String logoPic)
		{
			this.logoPic = logoPic;
		}

		public String getGooglePayCode()
		{
			return googlePayCode;
		}

		public void setGooglePayCode(String googlePayCode)
		{
			this.googlePayCode = googlePayCode;
		}

		public long getId()
		{
			return id;
		}

		public void setId(long id)
		{
			this.id = id;
		}

		public String getDescribe()
		{
			return describe;
		}

		public void setDescribe(String describe)
		{
			this.describe = describe;
		}

		public int getGivePoints()
		{
			return givePoints;
		}

		public void setGivePoints(int givePoints)
		{
			this.givePoints = givePoints;
		}

		public String getSuiteName()
		{
			return suiteName;
		}

		public void setSuiteName(String suiteName)
		{
			this.suiteName = suiteName;
		}

		public Double getCny()
		{
			return cny;
		}

		public void setCny(Double cny)
		{
			this.cny = cny;
		}
	}

	/**
	 * Static like OutboundSuiteBean. All fields are plain values, and id defaults to 0 when unset.
	 */
	public static class RegionBean
	{
		private long id;
		private String suiteId;
		private String iso;
		private String prefix;
		private String gmtCreate;

		public long getId()
		{
			return id;
		}

		public void setId(long id)
		{
			this.id = id;
		}

		public String getSuiteId()
		{
			return suiteId;
		}

		public void setSuiteId(String suiteId)
		{
			this.suiteId = suiteId;
		}

		public String getIso()
		{
			return iso;
		}

		public void setIso(String iso)
		{
			this.iso = iso;
		}

		public String getPrefix()
		{
			return prefix;
		}

		public void setPrefix(String prefix)
		{
			this.prefix = prefix;
		}

		public String getGmtCreate()
		{
			return gmtCreate;
		}

		public void setGmtCreate(String gmtCreate)
		{
			this.gmtCreate = gmtCreate;
		}
	}

	/**
	 * Entries are raw fastjson JSONObject maps rather than a typed bean, so values are read by key
	 * and a wrong type or key shows up only at read time.
	 */
	private List<JSONObject> buyRecordList;

	public List<JSONObject> getBuyRecordList()
	{
		return buyRecordList;
	}

	public void setBuyRecordList(List<JSONObject> buyRecordList)
	{
		this.buyRecordList = buyRecordList;
	}
}
